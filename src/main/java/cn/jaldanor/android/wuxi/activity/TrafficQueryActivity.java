/*
 * Shows a web page for one of three transport lookups, chosen by the intent's integer type extra
 * (1 air, 2 train, 3 bus). The screen title is built from the title extra. A WebViewClient shows
 * the progress layout when each page starts and hides it when the page finishes.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

public class TrafficQueryActivity extends Activity {

	private RelativeLayout top;
	private TextView titleView;
	private Button backButton;
	private WebView webView;

	private final static String AIRPLANE_URL = "http://phoneapi.gotohz.com/api/travel!traffic.action?p=m";
	private final static String TRAIN_URL = "http://phoneapi.gotohz.com/api/travel!traffic.action?p=t";
	private final static String BUS_URL = "http://m.8684.cn/wuxi_bus";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.traffic_query);
		initView();
	}

	private void initView() {
		top = (RelativeLayout) findViewById(R.id.title_layout);
		titleView = (TextView) top.findViewById(R.id.txt_title);
		backButton = (Button) top.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.load_web);
		// Setting a WebViewClient keeps link navigation inside this WebView. These callbacks fire
		// for every page, so the progress layout follows each navigation, not just the first load.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			
				findViewById(R.id.ProgessBar_layout).setVisibility(
						View.GONE);
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				findViewById(R.id.ProgessBar_layout).setVisibility(
						View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});
		
		String title = getIntent().getStringExtra("title");
		if(title != null){
			// A title extra X is shown as X followed by the fixed query suffix. Without the extra,
			// the layout's default title remains.
			titleView.setText(title+"查询");
		}
		
		String url = null;
		// A missing or unmatched type leaves url null, and no page is loaded.
		int type = getIntent().getIntExtra("type", -1);
		switch (type) {
		case 1:
			url = AIRPLANE_URL;
			break;
		case 2:
			url = TRAIN_URL;
			break;
			case 3:
				url = BUS_URL;
				break;
		default:
			break;
		}

		if(url!=null){
			
			webView.getSettings().setBuiltInZoomControls(true);

			// JavaScript is enabled and caching is off, so each load is fetched from the network.
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		}
	}
}
