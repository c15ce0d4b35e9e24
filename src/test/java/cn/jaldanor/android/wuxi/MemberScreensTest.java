package cn.jaldanor.android.wuxi;

import static cn.jaldanor.android.wuxi.MemberTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.activity.HotspotInfoActivity;
import cn.jaldanor.android.wuxi.activity.MemberCommentsActivity;
import cn.jaldanor.android.wuxi.activity.MemberDetailActivity;
import cn.jaldanor.android.wuxi.activity.MemberLoginActivity;
import cn.jaldanor.android.wuxi.activity.MemberModifyPwdActivity;
import cn.jaldanor.android.wuxi.activity.MemberSignupActivity;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.domain.Comment;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.webapi.CommentDataApi;
import cn.jaldanor.android.wuxi.webapi.HotspotDataApi;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;
import cn.jaldanor.android.wuxi.webapi.SigninDataApi;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member's own screens: sign-ins, comments, profile and password. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

	/**
	 * Registered anew for every test; its id and key authenticate the direct API calls.
	 */
	private Member member;

	@Before
	public void setUp() throws Exception {
		prepare();
		// Runs after prepare, since prepare clears member_id and onlineKey.
		member = login();
	}

	/** A sign-in made at 鼋头渚 is listed, and its row opens the hotspot. */
	@Test
	public void signinsListAndOpenHotspot() {
		// A sign-in at hotspot 1, whose row must show the hotspot's name and open it with
		// hotspotId 1 as a long extra.
		new SigninDataApi().signinAdd("1", member.getId() + "");
		MemberSignupActivity a = start(MemberSignupActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView_signup);
		// Waits for the list's adapter, which is absent until the sign-ins are loaded.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("鼋头渚风景区", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.unbind_item_text)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(HotspotInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1L, open.getLongExtra("hotspotId", 0));
	}

	/** The member's comments are listed with hotspot name and rating; a confirmed delete removes one. */
	@Test
	public void commentsListedAndDeleted() throws Exception {
		// Each comment is a JSON text that is closed after the member id and a rating of 4 are
		// appended; fastjson accepts the unquoted keys and single quotes.
		for (String c : new String[] { "{hotspotId:1,content:'樱花很美'", "{hotspotId:2,content:'大佛很壮观'" })
			new HotspotDataApi().saveComment(new Comment(JSONObject.parseObject(c + ",memberId:'" + member.getId() + "',evaLevel:4}")));
		MemberCommentsActivity a = start(MemberCommentsActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView2_id);
		waitFor(() -> list.getAdapter() != null);
		android.view.View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the comment saved second, and the expected hotspot name ends in a space.
		assertEquals("大佛很壮观", ((TextView) row.findViewById(R.id.commentContext)).getText().toString());
		assertEquals("灵山大佛景区 ", ((TextView) row.findViewById(R.id.commentName)).getText().toString());
		// Delete asks first; confirming with the positive button removes the comment from the list
		// and from the server.
		row.findViewById(R.id.id_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		java.util.List<Comment> left = CommentDataApi.getMemberComment(member.getId() + "", member.getKey());
		assertEquals(1, left.size());
		assertEquals("樱花很美", left.get(0).getContent());
	}

	/** Profile loads, a camera photo becomes the avatar, and a save with a valid email uploads it: reopened, it shows. */
	@Test
	public void profileLoadPhotoAndSave() throws Exception {
		MemberDetailActivity a = start(MemberDetailActivity.class);
		// The profile is loaded by a worker, and the phone field filling in shows that it is done.
		waitFor(() -> ((TextView) a.findViewById(R.id.txv_mobile)).getText().length() > 0);
		assertEquals(member.getPhone(), ((TextView) a.findViewById(R.id.txv_mobile)).getText().toString());

		click(a, R.id.icon_id);
		// Item 0 of the photo dialog is the camera and item 1 the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen keeps the camera's target path under the store key photo; the test writes a
		// 40x40 PNG there as the camera would, then returns RESULT_OK with no data.
		File photo = new File(AppConfig.getInstance().getStoreValue("photo"));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		ImageView icon = a.findViewById(R.id.icon_id);
		// A width of 40 shows the avatar came from that file.
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 40);

		// An address with nothing after @ is refused before saving.
		type(a, R.id.txt_email, "wuxi@");
		click(a, R.id.bt1_id);
		waitForToast("请输入正确邮箱!");
		type(a, R.id.txt_email, "visitor@wuxi.example");
		click(a, R.id.bt1_id);
		waitForToast("保存信息成功！");
		// The server must now hold the email and a head picture, and a reopened screen shows a
		// 40-pixel-wide avatar.
		Member saved = MemberDataApi.getMemberDetail(member.getId() + "", member.getKey());
		assertEquals("visitor@wuxi.example", saved.getEmail());
		assertNotNull(saved.getHeadPic());

		ImageView reopened = start(MemberDetailActivity.class).findViewById(R.id.icon_id);
		waitFor(() -> reopened.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) reopened.getDrawable()).getBitmap().getWidth() == 40);
	}

	/** A photo picked from the album becomes the avatar, and the album's own file stays as it was. */
	@Test
	public void profileAlbumPhotoLeavesTheOriginal() throws Exception {
		MemberDetailActivity a = start(MemberDetailActivity.class);
		waitFor(() -> ((TextView) a.findViewById(R.id.txv_mobile)).getText().length() > 0);
		click(a, R.id.icon_id);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The album chooser's intent is kept so the result can be returned against it.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		File picture = new File(a.getCacheDir(), "taihu.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		byte[] original = Files.readAllBytes(picture.toPath());
		// HostSetup's media store records the path as _data and returns a content Uri carrying the
		// row id, which the screen queries back into the path.
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, picture.getPath());
		Uri inAlbum = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(inAlbum));
		ImageView icon = a.findViewById(R.id.icon_id);
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 30);
		// The picture's bytes are compared with those read before the pick, so the screen must not
		// rewrite the album's file.
		assertArrayEquals(original, Files.readAllBytes(picture.toPath()));
	}

	/** The password checks, a wrong old password, then a change the server accepts. */
	@Test
	public void changePassword() throws Exception {
		MemberModifyPwdActivity a = start(MemberModifyPwdActivity.class);
		// The checks run in order: a new password under 6 characters first, then new against
		// confirm, then a wrong old password, then success.
		type(a, R.id.txt_currPwd, "123456");
		type(a, R.id.txt_newPwd, "12345");
		click(a, R.id.bt1_id);
		waitForToast("新密码不能少于6位");
		type(a, R.id.txt_newPwd, "654321");
		type(a, R.id.txt_confirmPwd, "654320");
		click(a, R.id.bt1_id);
		waitForToast("旧密码与确认密码不一致");
		// 000000 is not the 123456 that login() registered, so the old password is wrong.
		type(a, R.id.txt_currPwd, "000000");
		type(a, R.id.txt_confirmPwd, "654321");
		click(a, R.id.bt1_id);
		waitForToast("原密码错误");
		type(a, R.id.txt_currPwd, "123456");
		click(a, R.id.bt1_id);
		waitForToast("密码修改成功");
		// The new password must now log in.
		assertNotNull(MemberDataApi.login(member.getPhone(), "654321"));
	}

	/** An expired login (unknown onlineKey) is cleared and the login screen opens. */
	@Test
	public void expiredLoginLogsOut() {
		AppConfig.getInstance().setStore("onlineKey", "expired");
		MemberModifyPwdActivity a = start(MemberModifyPwdActivity.class);
		type(a, R.id.txt_currPwd, "123456");
		type(a, R.id.txt_newPwd, "654321");
		type(a, R.id.txt_confirmPwd, "654321");
		click(a, R.id.bt1_id);
		waitFor(a::isFinishing);
		assertNull(AppConfig.getInstance().getStoreValue("member_id"));
		assertEquals(MemberLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
