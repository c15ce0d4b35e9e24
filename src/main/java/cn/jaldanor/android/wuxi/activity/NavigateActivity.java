/*
 * Opens the address in the "url" extra in a WebView with JavaScript enabled. The plain
 * WebViewClient keeps link navigation inside this WebView instead of passing it to another app.
 * The "title" extra only sets the activity title, and the window has its title feature turned off.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jaldanor.android.wuxi.R;

/**
 * 百度网页导航：打开传入的url（extra "url"），标题为 extra "title"
 */
public class NavigateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigate_layout);
		setTitle(getIntent().getStringExtra("title"));

		WebView webView = (WebView) findViewById(R.id.navigat_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
