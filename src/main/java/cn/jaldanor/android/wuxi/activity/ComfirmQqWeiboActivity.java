/*
 * Runs the Tencent Weibo OAuth2 token login inside a WebView. The authorize page is loaded with
 * response_type=token, and the redirect back to REDIRECT_URL is intercepted instead of loaded.
 * authorized reads the token, openid and nick from the redirect's fragment. It saves them through
 * the SDK's Util persistence helpers and finishes with RESULT_OK, or with RESULT_CANCELED when no
 * token is present.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 腾讯微博授权：在网页中登录授权，回调地址带回access_token、openid、nick，
 * 存到腾讯SDK的共享数据（Util.getSharePersistent读取）后返回RESULT_OK
 */
public class ComfirmQqWeiboActivity extends Activity {

	/**
	 * Matched as a prefix of each navigated URL; it must equal the redirect_uri sent in the
	 * authorize request, which is built from this same constant.
	 */
	private static final String REDIRECT_URL = "http://oauth.example/redirect.html";

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_browse);
		progressBar = (ProgressBar) findViewById(R.id.load_web);
		WebView webView = (WebView) findViewById(R.id.webView_id);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// The bar is hidden once the page reports 100 percent.
				progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(REDIRECT_URL)) {
					authorized(url);
					// Returning true stops the WebView from loading the redirect page itself.
					return true;
				}
				return false;
			}
		});
		webView.loadUrl("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + WuXiCanstant.TENCENT_APPKEY
				+ "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URL));
	}

	/** 回调地址的参数在#之后：access_token=..&openid=..&nick=.. */
	private void authorized(String url) {
		// Fragment values are not query parameters, so the fragment is prefixed with "?" to let
		// Uri parse them. A URL without a fragment gives the string "?null", which has no
		// access_token, so the result is canceled.
		Uri values = Uri.parse("?" + Uri.parse(url).getEncodedFragment());
		String token = values.getQueryParameter("access_token");
		if (token == null) {
			setResult(RESULT_CANCELED);
		} else {
			Util.saveSharePersistent(getApplicationContext(), "ACCESS_TOKEN", token);
			Util.saveSharePersistent(getApplicationContext(), "OPEN_ID", values.getQueryParameter("openid"));
			Util.saveSharePersistent(getApplicationContext(), "NICK", values.getQueryParameter("nick"));
			setResult(RESULT_OK);
		}
		finish();
	}
}
