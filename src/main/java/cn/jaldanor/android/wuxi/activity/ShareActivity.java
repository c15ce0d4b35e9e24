/*
 * Lets the user edit a post of at most 140 characters and share it, with or without an image, to
 * Sina Weibo (weiboType 1) or Tencent Weibo (weiboType 2). onCreate reads the text, image paths
 * and flags from the launching Intent, wires the buttons and previews the first image through
 * shareWeiboImg, which also records which image is current and whether one is attached. The send
 * button routes to sendWeibo_Sina, whose requests report back through this activity's
 * RequestListener methods, or to the Tencent senders, which report through the mCallBack built in
 * initApi. A success callback on either route closes the activity.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.sina_weibo.AsyncWeiboRunner;
import cn.jaldanor.android.wuxi.sina_weibo.Oauth2AccessTokenHeader;
import cn.jaldanor.android.wuxi.sina_weibo.Utility;
import cn.jaldanor.android.wuxi.sina_weibo.Weibo;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboException;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboParameters;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 分享至微博
 */
public class ShareActivity extends Activity implements View.OnClickListener,
		AsyncWeiboRunner.RequestListener {

	private EditText mEdit;
	private FrameLayout mPiclayout;
	private ImageView ivImage, ivImagePre;
	/**
	 * Image address from the "path_url" extra; only the Tencent senders receive it.
	 */
	private String pathUrl;
	private Button mSend;
	private TextView titleTv;
	private TextView mTextNum;
	public static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	public static final String EXTRA_TOKEN_SECRET = "com.weibo.android.token.secret";
	public static final String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
	public static final String EXTRA_WEIBO_CONTENT = "com.weibo.android.content";
	public static final int WEIBO_MAX_LENGTH = 140;
	/**
	 * True once a local image has been decoded for preview and until the user removes the picture;
	 * both Sina and Tencent send an image only while it is true.
	 */
	private Boolean isShareImg = false;
	/**
	 * Chooses the Tencent sender: 2 sends the post with pathUrl as the image, 3 sends the
	 * on-screen local image; other values make the Tencent send button do nothing.
	 */
	private int shareFlag = 0;
	private String mContent = "";
	/**
	 * Index into mPicPath of the image that would be sent; set only when a local file decodes, and
	 * wrapped at both ends by the next and previous methods.
	 */
	private int currentImgIndex = 0;
	private String[] mPicPath;
	/**
	 * Static, so the value from the latest launch is shared by all instances; defaults to 1 (Sina)
	 * when the extra is absent.
	 */
	private static int weiboType;// 微博的类别
	private Animation leftOut, leftIn, rightIn, rightOut;// 左滑，右滑动画
	private View proView;// 发送进度布局
	private int imgsLength;// 分享的图片数量
	private Context context = null;
	/* 腾讯微博参数 */
	private WeiboAPI weiboAPI;
	private HttpCallback mCallBack;
	/**
	 * Bitmap from the most recent local decode; onDestroy recycles it.
	 */
	private Bitmap pic;
	private String requestFormat = "json";// 请求json

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_mblog_view);
		context = getApplicationContext();
		// Runs before the Intent is read so that weiboAPI and mCallBack exist before any send.
		this.initApi();
		Intent in = getIntent();
		pathUrl = getIntent().getStringExtra("path_url");
		shareFlag = getIntent().getIntExtra("shareFlag", 0);
		mPicPath = in.getStringArrayExtra(EXTRA_PIC_URI);
		mContent = in.getStringExtra(EXTRA_WEIBO_CONTENT);
		weiboType = in.getIntExtra("weiboType", 1);
		Log.w("weiboType", weiboType + "");
		proView = findViewById(R.id.ProgessBar_layout);
		if (weiboType == 2) {
			titleTv = (TextView) findViewById(R.id.weibo_title);
			titleTv.setText("腾讯微博");
		}
		ivImagePre = (ImageView) findViewById(R.id.ivImagePre);

		Button close = (Button) findViewById(R.id.btnClose);
		close.setOnClickListener(this);

		mSend = (Button) findViewById(R.id.btnSend);
		mSend.setOnClickListener(this);

		LinearLayout total = (LinearLayout) findViewById(R.id.ll_text_limit_unit);
		total.setOnClickListener(this);

		mTextNum = (TextView) findViewById(R.id.tv_text_limit);
		ImageView picture = (ImageView) findViewById(R.id.ivDelPic);
		picture.setOnClickListener(this);

		leftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		leftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		rightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

		mEdit = (EditText) findViewById(R.id.etEdit);
		// 输入监听
		mEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than the change arguments; for example 100
				// characters shows 40 in grey, 150 shows 10 in red as the count over the limit.
				String mText = mEdit.getText().toString();
				int len = mText.length();

				if (len <= WEIBO_MAX_LENGTH) {
					len = WEIBO_MAX_LENGTH - len;
					mTextNum.setTextColor(0xff888888);
				} else {
					len = len - WEIBO_MAX_LENGTH;
					mTextNum.setTextColor(0xffff0000);
				}

				mTextNum.setText(String.valueOf(len));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Set after the watcher is attached, so the counter is filled in for the initial text too.
		mEdit.setText(mContent);
		mPiclayout = (FrameLayout) findViewById(R.id.flPic);
		// 分享图片
		if (mPicPath != null && mPicPath.length == 0 || mPicPath == null) {
			mPiclayout.setVisibility(View.GONE);
		} else {
			imgsLength = mPicPath.length;
			mPiclayout.setVisibility(View.VISIBLE);
			ivImage = (ImageView) findViewById(R.id.ivImage);
			ivImage.setLongClickable(true);
			this.shareWeiboImg(0, ivImage);
		}

	}

	/**
	 * 分享图
	 * 
	 * @param index
	 * @param imageView
	 */
	public void shareWeiboImg(final int index, final ImageView imageView) {
		// The path is captured before any shortening below, so the remote fallback uses the path
		// as it was passed in.
		String localImg = mPicPath[index];
		Log.w("本地图片路径:\t", localImg);
		File file = new File(localImg);
		// If the local file is missing and the path has a dot, the path is retried with everything
		// after its last dot removed. The shortened path is written back into mPicPath, so later
		// previews and Sina uploads use it too.
		if (!file.exists() && mPicPath[index].lastIndexOf(".") >= 0) {
			mPicPath[index] = mPicPath[index].substring(0,
					mPicPath[index].lastIndexOf("."));
			file = new File(mPicPath[index]);
		}
		// Zero-length files and directories fall to the remote branch as well.
		if (file.exists() && file.length() > 0 && file.isFile()) {
			pic = FileUtil.getBitmap(mPicPath[index]);
			imageView.setImageBitmap(pic);
			isShareImg = true;
			currentImgIndex = index;
		} else {
			// The frame stays hidden until a bitmap arrives; isShareImg and currentImgIndex are
			// left as they were, so a remote-only image does not change what the senders attach.
			mPiclayout.setVisibility(View.GONE);
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.tourapp.example/api/"
					+ localImg, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						mPiclayout.setVisibility(View.VISIBLE);
						imageView.setImageBitmap(bitmap);
					}

				}
			});
			// A non-null return is shown at once; a null one leaves the display to the callback
			// above.
			if (bitmap != null) {
				mPiclayout.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		switch (viewId) {
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnSend:
			String contentStr = mEdit.getText().toString();
			StringBuffer weiboData = new StringBuffer();

			if (contentStr.length() > WEIBO_MAX_LENGTH) {
				// Duration 0 is Toast.LENGTH_SHORT; the break skips sending entirely, for either
				// service.
				Toast.makeText(context, "文字内容超出范围，请删减后发送", 0).show();
				break;
			}
			try {
				if (weiboType == 1) {
					sendWeibo_Sina(Weibo.getInstance(), contentStr);
				} else if (weiboType == 2) {
					// Only the Tencent route rejects blank text here; the Sina route sends
					// whatever is typed.
					if (contentStr.trim().equals("")) {
						Toast.makeText(context, "文字内容不可为空", 0).show();
					} else if (shareFlag == 2) {
						sendWeibo_QQ(contentStr, pathUrl);
					} else if (shareFlag == 3) {
						sendWeibo_QQ_Photo(contentStr, pathUrl);
					}

				}
			} catch (WeiboException e) {
				// Send failures are only logged; the progress view shown by sendWeibo_Sina stays
				// visible in that case.
				Log.w("LogError",
						e.getStatusCode() + "--" + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.ll_text_limit_unit:
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage(R.string.delete_all)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Clearing the text also fires the watcher, which resets the
									// counter to 140.
									mEdit.setText("");
								}
							}).setNegativeButton(R.string.cancel, null).create();
			dialog.show();
			break;
		case R.id.ivDelPic:
			Dialog dialogPic = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage(R.string.del_pic)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {

									// After this, sendWeibo_Sina uses update and
									// sendWeibo_QQ_Photo uses addWeibo, so only text is posted.
									isShareImg = false;
									mPiclayout.setVisibility(View.GONE);

								}
							}).setNegativeButton(R.string.cancel, null).create();
			dialogPic.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享腾讯微博 网络图片
	 * 
	 * @param content
	 */
	private void sendWeibo_QQ(String content, String path) {
		// 发微博
		weiboAPI.addPicUrl(context, content, requestFormat, 0.00, 0.00, path,
				0, 0, mCallBack, null, 4);
	}

	/**
	 * 分享腾讯微博 带图片
	 * 
	 * @param content
	 */
	private void sendWeibo_QQ_Photo(String content, String path) {
		// This decodes the image currently on screen, ignores the path argument, and sends text
		// only when the picture has been removed.
		if (!isShareImg) {
			// Text-only post; the outcome arrives in mCallBack like the image variants.
			weiboAPI.addWeibo(context, content, requestFormat, 0.00, 0.00, 0,
					0, mCallBack, null, 4);
			return;
		}
		Bitmap bm = FileUtil.getBitmap(mPicPath[currentImgIndex]);
		// 发微博
		weiboAPI.addPic(context, content, requestFormat, 0.00, 0.00, bm, 0,
				0, mCallBack, null, 4);
	}

	/* ========= 腾讯微博 SDK 发送微博API ===== */
	/**
	 * 初始化api
	 */
	private void initApi() {
		// Reads the Tencent token stored under "ACCESS_TOKEN"; the API object is built with it
		// whatever its value.
		String accessToken = Util.getSharePersistent(
				getApplicationContext(), "ACCESS_TOKEN");
		AccountModel account = new AccountModel(
				accessToken);
		weiboAPI = new WeiboAPI(account);
		// 回调
		mCallBack = new HttpCallback() {
			@Override
			public void onResult(Object object) {
				ModelResult result = (ModelResult) object;

				// A null result is treated like a failure: the retry toast is shown and the
				// activity stays open.
				if (result != null && result.isSuccess()) {
					Toast.makeText(ShareActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
					finish();
					Log.v("data~~~", result.getObj().toString());
				} else {
					Toast.makeText(ShareActivity.this,
							"分享失败,请重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
	}

	/**
	 * 发送带图片的新浪微博
	 */
	private String upload(Weibo weibo, String source, String file,
			String status, String lon, String lat) throws WeiboException {

		// The "pic" value is the local path string; lon and lat are added only when non-empty, and
		// both callers pass empty strings, so they are never sent.
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);

		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/upload.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		// This activity is the listener, so the outcome reaches onComplete, onIOException or
		// onError; the returned string is not filled by the request.
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;

	}

	/**
	 * 发送纯文本新浪微博
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws WeiboException
	 */
	private String update(Weibo weibo, String source, String status,
			String lon, String lat) throws MalformedURLException, IOException,
			WeiboException {

		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		// Same request pattern as upload, without the "pic" parameter.
		String url = Weibo.SERVER + "statuses/update.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;
	}

	@Override
	public void onComplete(String response) {
		// Hides the progress view shown by sendWeibo_Sina before closing.
		Toast.makeText(this, R.string.send_sucess, Toast.LENGTH_SHORT).show();
		proView.setVisibility(View.GONE);
		finish();
	}

	@Override
	public void onIOException(IOException e) {
		e.printStackTrace();
		Toast.makeText(this, "sorry 发送微博出错，请稍候再试！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 微博sdk错误处理
	 */
	@Override
	public void onError(WeiboException e) {
		e.printStackTrace();
		Log.w("error", e.getStatusCode() + "----------");
		String errorCode = e.getStatusCode() + "";
		// Matches any status code whose decimal text contains "213", for example 21327; that
		// branch starts authorization through ShareWeibo and closes without hiding the progress
		// view.
		if (errorCode.contains("213")) {
			Toast.makeText(this, "认证过期，请重新授权。。。", Toast.LENGTH_LONG).show();
			ShareWeibo.getInistance(ShareActivity.this).getAuthor();
			finish();
		}
		else if (errorCode.equals("20019")) {
			Toast.makeText(this, "不能发送重复内容。", Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this, "连接服务器异常，请稍后再试!", Toast.LENGTH_LONG).show();
			// Only this branch keeps the activity open, so the progress view is hidden to let the
			// user retry.
			proView.setVisibility(View.GONE);
		}
	}

	/**
	 * 下一张
	 */
	public void showNextImage() {
		// The outgoing image goes into ivImagePre so both views can animate together; with three
		// images, index 2 moves to 0.
		shareWeiboImg(currentImgIndex, ivImagePre);
		currentImgIndex++;
		// Wraps from the last index back to 0.
		if (currentImgIndex == imgsLength) {
			currentImgIndex = 0;
		}
		shareWeiboImg(currentImgIndex, ivImage);
		ivImagePre.startAnimation(leftOut);
		ivImage.startAnimation(leftIn);
	}

	/**
	 * 上一张
	 */
	public void showPrivImage() {
		shareWeiboImg(currentImgIndex, ivImagePre);
		currentImgIndex--;
		// Wraps from index 0 to the last image, imgsLength - 1.
		if (currentImgIndex == -1) {
			currentImgIndex = imgsLength - 1;
		}
		shareWeiboImg(currentImgIndex, ivImage);

		ivImagePre.startAnimation(rightOut);
		ivImage.startAnimation(rightIn);
	}

	/**
	 * 发送新浪微博
	 * 
	 * @throws WeiboException
	 */
	private void sendWeibo_Sina(Weibo weibo, String _content)
			throws WeiboException {
		// The progress view is shown before the token check. It is hidden again by onComplete, by
		// some onError paths, or when there is no token.
		proView.setVisibility(View.VISIBLE);
		// The weibo argument is not used; the shared singleton gets the redirect URL and an OAuth2
		// authorization header before its token is checked.
		Weibo instance = Weibo.getInstance();
		instance.setRedirectUrl("http://oauth.example/redirect.html");
		Utility.setAuthorization(new Oauth2AccessTokenHeader());
		if (!TextUtils.isEmpty(instance.getAccessToken().getToken())) {

			// Uses the path at currentImgIndex, which shareWeiboImg may already have shortened.
			if (null != mPicPath && mPicPath.length > 0 && isShareImg) {
				upload(instance, Weibo.APP_KEY, mPicPath[currentImgIndex],
						_content, "", "");
			} else {
				try {
					update(instance, Weibo.APP_KEY, _content, "", "");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			proView.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.please_login), 0).show();
		}
	}

	/**
	 * 添加关注功能
	 */
	private void addRelationOfSina(Weibo weibo, String source, String user_id) {
		try {
			WeiboParameters bundle = new WeiboParameters();
			bundle.add("source", source);
			bundle.add("uid", user_id);
			String url = Weibo.SERVER + "friendships/create.json";
			AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
			weiboRunner.request(this, url, bundle, "POST",
					this);
		} catch (Exception e) {
			Log.w("调试", "添加关注失败");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// recycle releases the bitmap's pixel memory; the null check and isRecycled guard keep it
		// from running on an absent or already freed bitmap.
		if (pic != null && !pic.isRecycled()) {
			pic.recycle();
			pic = null;
		}
		super.onDestroy();
	}

	private class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public void onShowPress(MotionEvent ev) {
			super.onShowPress(ev);
			Log.d("DEBUG", "onShowPress");
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.d("DEBUG", "onFling");

			// A leftward fling (finger moving toward smaller x) longer than 120 px and faster than
			// 200 px/s shows the next image; the mirrored rightward fling shows the previous one.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				showNextImage();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				showPrivImage();
			}
			// Returns true for every fling, including those that match neither direction.
			return true;
		}

	}

}
