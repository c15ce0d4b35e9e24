package cn.jaldanor.android.wuxi.activity;

import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.next;
import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.start;
import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;

/** Travel help, correction, weibo sharing and photo sharing (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class HelpShareTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		ContentScreensTest.installData();
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
	}

	/** The device's media scanner, which a camera intent's file Uri passes through: it keeps the Uri. */
	public static class MediaScan extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static SuggestActivity suggest() {
		return start(SuggestActivity.class, new Intent().putExtra("hotspotId", 1L));
	}

	@Test
	public void suggestionIsSaved() throws Exception {
		SuggestActivity a = suggest();
		a.findViewById(R.id.layout_type_2).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.type_2).getVisibility());
		((EditText) a.findViewById(R.id.edt_content)).setText("电话已更改");
		a.findViewById(R.id.btn_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals("您的信息已提交，谢谢参与", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionWithPhotoIsUploaded() throws Exception {
		SuggestActivity a = suggest();
		a.findViewById(R.id.btn_photo).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[] { 1, 2, 3 }); }
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.layout_type_4).performClick();
		((EditText) a.findViewById(R.id.edt_content)).setText("门口照片");
		a.findViewById(R.id.btn_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals("您的信息提交成功，谢谢参与", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionNeedsContentAndType() {
		SuggestActivity a = suggest();
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edt_content)).setText("  ");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edt_content)).setText("地址有误");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}
}
