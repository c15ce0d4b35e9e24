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
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import cn.jaldanor.android.wuxi.AppDriver;
import cn.jaldanor.android.wuxi.HomeActivity;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.sina_weibo.Token;
import cn.jaldanor.android.wuxi.sina_weibo.Weibo;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;
import static org.junit.Assert.assertNotNull;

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

/** Travel help, correction, weibo sharing and photo sharing. */
@RunWith(RobolectricTestRunner.class)
public class HelpShareTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** The device's contacts: two people with one number each. */
	public static class Contacts extends ContentProvider {
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			boolean phones = u.getPath().contains("phones");
			MatrixCursor c = new MatrixCursor(phones ? new String[] { "data1" } : new String[] { "_id", "display_name", "has_phone_number" });
			if (phones)
				c.addRow(new Object[] { s.endsWith("1") ? "13900000001" : "13900000002" });
			else {
				c.addRow(new Object[] { 1, "张三", 1 });
				c.addRow(new Object[] { 2, "李四", 1 });
			}
			return c;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Travel help as the home bar embeds it. */
	static TravelHelpMainActivity help() throws Exception {
		HomeActivity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.iv_m_help).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (TravelHelpMainActivity) home.getLocalActivityManager().getActivity("TravelHelpMainActivity");
	}

	@Test
	public void helpTabsSwipesAndCommonQuestions() throws Exception {
		TravelHelpMainActivity help = help();
		ViewPager pager = help.findViewById(R.id.vPager);
		help.findViewById(R.id.mv_help_right).performClick();
		assertEquals(2, pager.getCurrentItem());
		waitFor(() -> ContentScreensTest.rows(help, R.id.list_id) == 5);
		ContentScreensTest.clickRow(help, R.id.list_id, 0);
		Intent i = next(help);
		QuestionDetailActivity detail = start(QuestionDetailActivity.class, i);
		assertEquals("钱包或证件丢失怎么办？", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.txt_answer)).getText().toString().startsWith("请立即拨打110"));
		pager.setCurrentItem(1);
		assertNotNull(((ListView) help.findViewById(R.id.listView_contacts)).getAdapter());
	}

	@Test
	public void helpDialsTheNumberOnTheButton() throws Exception {
		TravelHelpMainActivity help = help();
		help.findViewById(R.id.btn_phone_complain).performClick();
		Intent i = next(help);
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:051012345", i.getDataString());
	}

	@Test
	public void helpPostCarriesThePhotoToWeibo() throws Exception {
		TravelHelpMainActivity help = help();
		help.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = next(help);
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(help).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
		((EditText) help.findViewById(R.id.edt_help_msg)).setText("鼋头渚走失一名儿童");
		help.findViewById(R.id.btn_send_help).performClick();
		Intent[] share = new Intent[1];
		waitFor(() -> (share[0] = next(help)) != null);
		assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
		assertEquals("#旅游求助#鼋头渚走失一名儿童@无锡市旅游局", share[0].getStringExtra(ShareActivity.EXTRA_WEIBO_CONTENT));
		assertEquals(photo.getPath(), share[0].getStringArrayExtra(ShareActivity.EXTRA_PIC_URI)[0]);
		ImageView shown = composer(share[0]).findViewById(R.id.ivImage);
		assertEquals(40, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void helpPostTakesAGalleryPhoto() throws Exception {
		TravelHelpMainActivity help = help();
		File picture = new File(help.getCacheDir(), "taihu.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) { out.write(new byte[] { 1, 2, 3 }); }
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, picture.getPath());
		Uri inGallery = help.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		help.findViewById(R.id.btn_local_img).performClick();
		Intent chooser = next(help);
		shadowOf(help).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(inGallery));
		assertEquals("照片选择成功", ShadowToast.getTextOfLatestToast());
		String copy = (String) cn.jaldanor.android.wuxi.common.AppCache.get("weiboImg");
		assertTrue(copy.endsWith("/img/taihu.jpg") && new File(copy).length() == 3);
	}

	@Test
	public void companionTextsTheChosenContacts() throws Exception {
		TravelHelpMainActivity help = help();
		help.findViewById(R.id.mv_help_center).performClick();
		((EditText) help.findViewById(R.id.edt_contact_content)).setText("我在灵山胜境");
		for (int k = 0; k < 2; k++) {
			help.findViewById(R.id.btn_contacts).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(k);
		}
		assertEquals(2, ContentScreensTest.rows(help, R.id.listView_contacts));
		help.findViewById(R.id.btn_send_to).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000002", sms.getDestinationAddress());
		assertEquals("我在灵山胜境", sms.getText());
		assertEquals(0, ContentScreensTest.rows(help, R.id.listView_contacts));
	}

	@Test
	public void companionChecksMessageAndContacts() throws Exception {
		TravelHelpMainActivity help = help();
		help.findViewById(R.id.mv_help_center).performClick();
		help.findViewById(R.id.btn_send_to).performClick();
		assertEquals("请输入短信内容！", ShadowToast.getTextOfLatestToast());
		((EditText) help.findViewById(R.id.edt_contact_content)).setText("我在灵山胜境");
		help.findViewById(R.id.btn_send_to).performClick();
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());
		help.findViewById(R.id.btn_send_help).performClick();
		assertEquals("请输入求助内容!", ShadowToast.getTextOfLatestToast());
	}

	static ShareActivity composer(Intent opened) throws Exception {
		return start(ShareActivity.class, opened);
	}

	static Intent opened(Activity host) throws Exception {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = next(host)) != null);
		return i[0];
	}

	static void send(ShareActivity s, String text) {
		((EditText) s.findViewById(R.id.etEdit)).setText(text);
		s.findViewById(R.id.btnSend).performClick();
	}

	@Test
	public void sinaShareSignsInPostsAndRefusesRepeats() throws Exception {
		AppConfig.getInstance().removeKeyWord("sina_accesstoken");
		Activity host = Robolectric.setupActivity(Activity.class);
		new ShareWeibo(host).shareSinaWeibo("鼋头渚", "太湖第一名胜", null);
		Intent i = opened(host);
		assertEquals("#鼋头渚#太湖第一名胜", i.getStringExtra(ShareActivity.EXTRA_WEIBO_CONTENT));
		String text = "樱花开了" + System.nanoTime();
		ShareActivity s = composer(i);
		send(s, text);
		waitFor(s::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		ShareActivity again = composer(i);
		send(again, text);
		waitFor(again::isFinishing);
		assertEquals("不能发送重复内容。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tencentShareIsPosted() throws Exception {
		com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(RuntimeEnvironment.getApplication(), "ACCESS_TOKEN", "qq-token");
		Activity host = Robolectric.setupActivity(Activity.class);
		ShareWeibo.shareQQWeibo("灵山胜境", "灵山大佛", host, "upload/img/1.jpg");
		ShareActivity s = composer(opened(host));
		assertEquals("腾讯微博", ((TextView) s.findViewById(R.id.weibo_title)).getText().toString());
		s.findViewById(R.id.btnSend).performClick();
		waitFor(s::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void composerCountsAndHandlesRefusals() throws Exception {
		ShareActivity s = composer(new Intent().putExtra("weiboType", 1));
		String long150 = new String(new char[150]).replace('\0', '湖');
		send(s, long150);
		assertEquals("10", ((TextView) s.findViewById(R.id.tv_text_limit)).getText().toString());
		assertEquals("文字内容超出范围，请删减后发送", ShadowToast.getTextOfLatestToast());
		Weibo.getInstance().setAccessToken(new Token(""));
		send(s, "太湖");
		assertEquals("请先登录新浪微博", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, s.findViewById(R.id.ProgessBar_layout).getVisibility());
		Weibo.getInstance().setAccessToken(new Token("expired"));
		send(s, "太湖");
		waitFor(s::isFinishing);
		assertEquals("认证过期，请重新授权。。。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homePhotoIsRotatedSavedAndShared() throws Exception {
		HomeActivity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.iv_m_photo).performClick();
		Intent camera = next(home);
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("微信分享", dialog.getItems()[2].toString());
		dialog.clickOnItem(2);
		assertEquals("你还未安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
		dialog.clickOnItem(0);
		Intent share = opened(home);
		assertEquals(photo.getAbsolutePath(), share.getStringArrayExtra(ShareActivity.EXTRA_PIC_URI)[0]);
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
