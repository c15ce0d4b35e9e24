package cn.jaldanor.android.wuxi;

import static cn.jaldanor.android.wuxi.MemberTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.activity.SettingAboutActivity;
import cn.jaldanor.android.wuxi.activity.SettingUnbindActivity;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Pack;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings list of HomeActivity's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {

	private HomeActivity home;
	private ListView list;

	@Before
	public void setUp() {
		// Logged out; the settings tab is opened inside home, and its list is what the tests
		// click.
		prepare();
		home = start(HomeActivity.class);
		click(home, R.id.iv_m_setting);
		list = (ListView) home.findViewById(R.id.listview_id);
	}

	private String startedBy(int row) {
		// The row is passed as both position and id; the started activity is read from home, which
		// hosts the tab.
		list.performItemClick(null, row, row);
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/** Unbind, about, the audio guide switch and exit. */
	@Test
	public void unbindAboutAudioAndExit() {
		// Rows: 0 unbind, 1 clear cache, 2 updates, 3 audio guide, 4 about, 5 exit.
		assertEquals(SettingUnbindActivity.class.getName(), startedBy(0));
		assertEquals(SettingAboutActivity.class.getName(), startedBy(4));
		list.performItemClick(null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_close).performClick();
		assertEquals("audio_control_close", AppConfig.getInstance().getStoreValue("audio_control"));
		// Exit asks first; home finishes only after the positive button.
		list.performItemClick(null, 5, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(home::isFinishing);
	}

	/** Clear cache empties the media folders and the downloaded pack and video tables. */
	@Test
	public void clearCache() throws Exception {
		// A file in the app's img folder, for the clear to remove.
		File img = new File(FileUtil.getAppRootPath() + "img" + File.separator + "a.png");
		img.getParentFile().mkdirs();
		img.createNewFile();
		Pack pack = new Pack(JSONObject.parseObject("{id:1,title:'无锡城市包',valid:1,src:'upload/pack/wuxi.zip'}"));
		// Marked downloaded so the pack is in the download list before the clear; afterwards the
		// list is null, not empty.
		pack.setIsDownload(1);
		DaoFactory.getPackDao().saveOrUpdata(pack);
		list.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cache_confirm).performClick();
		// The dialog with btn_setting2_confirm shows once the clear has finished.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting2_confirm) != null);
		assertFalse(img.exists());
		assertNull(DaoFactory.getPackDao().getDownloadList());
	}

	/** Check for updates (version!now): the spinner shows while asking; the server's version is the app's. */
	@Test
	public void checkForUpdates() {
		list.performItemClick(null, 2, 2);
		// Read before any waiting: the spinner is up while the request is still out.
		assertEquals(View.VISIBLE, home.findViewById(R.id.pro_view).getVisibility());
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting2_value) != null);
		assertEquals("当前为最新版本", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.tv_setting2_value)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.pro_view).getVisibility());
	}

	/** SettingUnbindActivity: unbinding Tencent logs out whatever the login type (as its comment says). */
	@Test
	public void unbindTencentLogsOut() throws Exception {
		login();
		SettingUnbindActivity a = start(SettingUnbindActivity.class);
		((ListView) a.findViewById(R.id.listview_id)).performItemClick(null, 1, 1);
		// No wait: member_id is already gone when the confirm click returns.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cache_confirm).performClick();
		assertNull(AppConfig.getInstance().getStoreValue("member_id"));
	}
}
