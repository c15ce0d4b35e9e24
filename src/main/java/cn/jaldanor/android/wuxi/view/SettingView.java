/*
 * Builds the settings screen inside a view supplied by the host activity, filling a list from a
 * string array and mapping the position of each tapped row to an action. Positions 0 to 5 lead to
 * the unbind screen, cache clearing, the update check, the auto speech setting, the about screen
 * and the exit confirmation. Cache clearing and the update check do their work on background
 * threads and hand the result back through runOnUiThread, because dialogs must be shown on the UI
 * thread. The auto speech setting is shared through the AppConfig key "audio_control", which both
 * audio dialogs read and write. unblindWeibo removes stored tokens for one of two providers and
 * logs the user out if that provider was the login type.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.SettingAboutActivity;
import cn.jaldanor.android.wuxi.activity.SettingUnbindActivity;
import cn.jaldanor.android.wuxi.adapter.SettingAdapter;
import cn.jaldanor.android.wuxi.application.WuxiAppApplication;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.StartSystemAppUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Version;
import cn.jaldanor.android.wuxi.webapi.VersionDataApi;

import java.io.File;

/**
 * 设置主类
 */
public class SettingView {

	/**
	 * Rows come from R.array.more2, and the tapped row's position is what the click switch in
	 * initView tests.
	 */
	private ListView listView;
	private Activity activity;
	private View view;
	private SettingAdapter settingAdapter; // 带图片的说明
	/**
	 * Holds the most recent exit confirmation or weibo chooser built in this class; the code only
	 * assigns it.
	 */
	private AlertDialog alertDialog2;

	/**
	 * Of these constants, the row switch uses JIEBANGDING 0, QINGHUANCUN 1, VERSION 2, AUTOSPEECH
	 * 3, ABOUT 4 and EXIT 5. Several of the others share the same values.
	 */
	private final static int ABOUT = 4;
	private final static int VERSION = 2;
	private final static int QINGHUANCUN = 1;
	private final static int AUTOSPEECH = 3;
	private final static int JIANCHAGENGXIN = 4;
	private final static int GEIWOPINGFEN = 6;
	private final static int YIJIANFANKUI = 5;
	private final static int EXIT = 5;
	private final static int TUIJIANYINGYONG = 0;
	private final static int XITONGSHEZHI = 1;
	private final static int QINGCHUHUANCUN = 3;
	private final static int GUANYU = 7;
	private final static int WEIBOZHANFHU = 2;
	private final static int JIEBANGDING = 0;

	RelativeLayout topLayout;
	TextView topTitle;
	ImageView topBack;

	/**
	 * initView runs here, so the passed view must already contain the list and the included title
	 * bar that initView looks up.
	 */
	public SettingView(Activity activity, View view) {
		this.view = view;
		this.activity = activity;
		initView();
	}

	/**
	 * Sends the "android.intent.action.showMenu" action through the activity, so any receiver
	 * registered for that action string gets it.
	 */
	private void sendBroadcaseToMain() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.showMenu");
		activity.sendBroadcast(intent);
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listview_id);

		// 设置显示带图片的
		settingAdapter = new SettingAdapter(activity.getResources()
				.getStringArray(R.array.more2), activity);
		listView.setAdapter(settingAdapter);

		// The title bar is an included layout. Its back button is hidden and its click handler is
		// empty, so the bar shows only the title.
		topLayout = (RelativeLayout) view
				.findViewById(R.id.include_setting_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText("设置");
		topTitle.setFocusable(false);

		topBack.setVisibility(View.GONE);
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Dispatches on the row position arg2. For example, tapping the third row gives arg2 = 2,
		// which matches VERSION and starts checkVersion. A position with no matching case does
		// nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private Intent intent;
			private Object alertDialog;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (arg2) {
				case JIEBANGDING:// 解绑定
					activity.startActivity(new Intent(activity,
							SettingUnbindActivity.class));
					break;
				case QINGHUANCUN:// 清除缓存
					cleanCacheDialog();
					break;
				case VERSION:// 检查更新
					checkVersion();
					break;
				case AUTOSPEECH:// 自动语音讲解
					showCustomAudioDialog();
					break;
				case ABOUT:// 关于
					activity.startActivity(new Intent(activity,
							SettingAboutActivity.class));
					break;
				case EXIT:// 退出
					// Confirming calls WuxiAppApplication.closeActivity and then finishes this
					// activity. Cancel has an empty handler because AlertDialog buttons already
					// dismiss the dialog.
					alertDialog2 = new AlertDialog.Builder(activity)
							.setTitle("你确定退出吗?")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											WuxiAppApplication.closeActivity();
											activity.finish();

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Deletes the img, media and audio folders under the app root path and empties the pack and
	 * video tables, all off the UI thread. A DBException is only printed, so the success dialog is
	 * still shown after a failed table delete.
	 */
	private void clearCache() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				File mediaFile = new File(FileUtil.getAppRootPath() + "media");
				File imgFile = new File(FileUtil.getAppRootPath() + "img");
				File audioFile = new File(FileUtil.getAppRootPath() + "audio");
				FileUtil.deleteFile(imgFile);
				FileUtil.deleteFile(mediaFile);
				FileUtil.deleteFile(audioFile);
				try {
					DaoFactory.getPackDao().deleteTable();
					DaoFactory.getVideoDao().deleteTable();
				} catch (DBException e) {
					e.printStackTrace();
				}
				// Dialogs have to be created on the UI thread, so the success dialog is posted
				// back to the activity.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						cleanSuccessDialog();
					}
				});
			}
		}).start();
	}

	private void cleanCacheDialog() {
		// The dialog is not cancelable, so only its two buttons can close it.
		final Dialog dialog = new Dialog(activity, R.style.set_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_setting);
		dialog.show();

		Button confirm = (Button) dialog.findViewById(R.id.btn_cache_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.btn_cache_cancel);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// clearCache starts its thread and returns at once. This dialog therefore closes
				// before deletion finishes, and cleanSuccessDialog appears later.
				clearCache();
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Reuses the dialog_setting2 layout with its default text. showVersionDialog uses the same
	 * layout and overwrites the text.
	 */
	private void cleanSuccessDialog() {
		final Dialog dialog = new Dialog(activity, R.style.set_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_setting2);
		dialog.show();

		Button confirm = (Button) dialog.findViewById(R.id.btn_setting2_confirm);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 显示当前已是最新版本的对话框
	 */
	private void showVersionDialog() {
		final Dialog dialog = new Dialog(activity, R.style.set_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_setting2);
		dialog.show();

		TextView textView = (TextView) dialog
				.findViewById(R.id.tv_setting2_value);
		Button confirm = (Button) dialog.findViewById(R.id.btn_setting2_confirm);
		textView.setText("当前为最新版本");

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Shows the pro_view progress indicator, then fetches the server version on a thread named
	 * CHECK_VERSION. The progress indicator is hidden again on the UI thread.
	 */
	protected void checkVersion() {
		view.findViewById(R.id.pro_view).setVisibility(View.VISIBLE);
		Thread thread = new Thread("CHECK_VERSION") {
			@Override
			public void run() {
				final Version version = VersionDataApi.getAndroidVersion();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						view.findViewById(R.id.pro_view).setVisibility(
								View.GONE);
						// A null version, for example when the fetch returned nothing, gets the
						// same "already latest" dialog as a version that AppMothod.hasNewVersion
						// does not report as newer.
						if (version != null
								&& AppMothod.hasNewVersion(activity, version)) {
							showNewVersionDialog(version);
						} else {
							showVersionDialog();
						}
					}
				});
				super.run();
			};
		};
		thread.start();

	}

	/**
	 * 显示新版本信息
	 * 
	 * @param version
	 */
	private void showNewVersionDialog(final Version version) {
		// The download address is a fixed base plus version.getFilePath(), opened by
		// StartSystemAppUtil.openSite. The null listener on "以后再说" only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("温馨提示")
				.setMessage("检测到新版本\n" + version.getSoftDes())
				.setNegativeButton("以后再说", null)
				.setPositiveButton("立刻更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StartSystemAppUtil
										.openSite(activity,
												"http://downloads.example/api/"
														+ version.getFilePath());
							}
						}).create().show();
	}

	/**
	 * Audio setting dialog with radio buttons; it cannot be cancelled, so it closes only through
	 * its buttons.
	 */
	private void showCustomAudioDialog() {
		final Dialog dialog = new Dialog(activity, R.style.set_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_setting_audio);
		dialog.show();
		RadioButton open = (RadioButton) dialog.findViewById(R.id.radio_open);
		RadioButton close = (RadioButton) dialog.findViewById(R.id.radio_close);
		Button cancel = (Button) dialog
				.findViewById(R.id.btn_setting_audio_cancel);
		String audio = AppConfig.getInstance()
				.getStoreValue("audio_control");
		// Only the stored value "audio_control_close" checks the close button. A missing value or
		// any other string checks open, so before any choice is saved the setting shows as on.
		if (audio != null && "audio_control_close".equals(audio)) {
			close.setChecked(true);
		} else {
			open.setChecked(true);
		}

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Tapping a radio button saves the choice at once and closes the dialog. Cancel closes it
		// and leaves the stored value unchanged.
		open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.getInstance().setStore("audio_control",
						"audio_control_open");
				dialog.dismiss();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.getInstance().setStore("audio_control",
						"audio_control_close");
				dialog.dismiss();
			}
		});

	}

	/**
	 * 显示语音讲解是否播放的对话框
	 */
	protected void showAudioDialog() {
		// List version of the same setting: index 0 means open and 1 means close, matching the
		// order of items. The initial selection is derived from the stored value in the same way
		// as in showCustomAudioDialog.
		String[] items = { "开", "关" };
		int select = 0;
		String audio = AppConfig.getInstance().getStoreValue(
				"audio_control");
		if (audio != null && "audio_control_close".equals(audio)) {
			select = 1;
		}
		new AlertDialog.Builder(activity)
				.setTitle("自动语音讲解")
				.setSingleChoiceItems(items, select,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									AppConfig.getInstance().setStore(
											"audio_control",
											"audio_control_open");
									dialog.dismiss();
									break;

								case 1:
									AppConfig.getInstance().setStore(
											"audio_control",
											"audio_control_close");
									dialog.dismiss();
									break;
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Offers the providers from R.array.weiboStrs. Per the inline comment, position 0 is Tencent
	 * and 1 is Sina, and each choice opens its own confirmation dialog.
	 */
	public void unblindWeibo() {
		alertDialog2 = new AlertDialog.Builder(activity)
				.setTitle("请选择要解绑的微博")
				.setItems(R.array.weiboStrs,
						new DialogInterface.OnClickListener() {

							// 0 腾讯 1 新浪
							private AlertDialog alertDialog;

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// 解绑定腾讯微博
									alertDialog = new AlertDialog.Builder(
											activity)
											.setTitle("你确认解绑腾讯微博?")
											.setPositiveButton(
													"确认",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Both Tencent token keys are always removed. The
															// login type, member id and login flag are cleared
															// only when "login_type" equals "login_type_tecent",
															// so unbinding one provider leaves a login made
															// through the other provider in place.
															AppConfig appConfig = AppConfig
																	.getInstance();
															appConfig
																	.removeKeyWord("qq_accesstoken");
															appConfig
																	.removeKeyWord("qq_tokensecret");

															if ("login_type_tecent"
																	.equals(appConfig
																			.getStoreValue("login_type"))) {
																appConfig
																		.removeKeyWord("login_type");
																appConfig
																		.removeKeyWord("member_id");
																AppCache.setLogin(false);
															}
															Toast.makeText(
																	activity,
																	"解绑成功",
																	Toast.LENGTH_LONG)
																	.show();
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													}).show();
									break;
								case 1:
									// 解绑定新浪微博
									alertDialog = new AlertDialog.Builder(
											activity)
											.setTitle("你确认解绑新浪微博?")
											.setPositiveButton(
													"确认",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Same steps as the Tencent branch, applied to the
															// Sina token keys and the value "login_type_sina".
															AppConfig appConfig = AppConfig
																	.getInstance();
															appConfig
																	.removeKeyWord("sina_tokensecret");
															appConfig
																	.removeKeyWord("sina_accesstoken");
															if ("login_type_sina"
																	.equals(appConfig
																			.getStoreValue("login_type"))) {
																appConfig
																		.removeKeyWord("login_type");
																appConfig
																		.removeKeyWord("member_id");
																AppCache.setLogin(false);
															}
															Toast.makeText(
																	activity,
																	"解绑成功",
																	Toast.LENGTH_LONG)
																	.show();
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													}).show();
									break;
								}
							}
						}).show();
	}

}
