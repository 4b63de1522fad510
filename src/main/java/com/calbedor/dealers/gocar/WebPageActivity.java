/*
 * Loads the "url" extra into a WebView under an optional "title" heading. A custom WebViewClient
 * keeps navigation inside the app. A link starting with "file:" opens in a new instance of this
 * activity, with a title chosen from words in the URL. Any other URL loads in the same WebView.
 */
package com.calbedor.dealers.gocar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebPageActivity extends AppCompatActivity {

	private String mUrl;
	private String mTitle;
	private WebView webView;
	private TextView tvTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page_activity);

		mTitle = getIntent().getStringExtra("title");
		mUrl = getIntent().getStringExtra("url");
		fillStaticUI();
		
		if(!TextUtils.isEmpty(mTitle)){
			tvTitle.setText(mTitle);
		}
		// The URL is loaded only after fillStaticUI has installed the WebViewClient, so link
		// handling applies from the first page on.
		webView.loadUrl(mUrl);
	}
	
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ivback) {
				finish();
			} 
		}
	};
	
	protected void fillStaticUI() {

		ImageView ivBack = findViewById(R.id.ivback);
		ivBack.setOnClickListener(onClick);
		tvTitle = findViewById(R.id.tvtitle);
		webView = findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A "file:" link opens a new screen, so the back button returns to the page the
				// link was on.
				if(url.startsWith("file:")){
					Intent intent = new Intent(WebPageActivity.this, WebPageActivity.class);
					intent.putExtra("url", url);
					// The cookie check runs first, so a URL containing both "cookie" and "child"
					// gets the cookie title.
					if(url.contains("cookie")){
						intent.putExtra("title", "GO车网Cookie声明");
					}else if(url.contains("child")){
						intent.putExtra("title", "GO车网儿童隐私保护指引");
					}else{
						// An empty title makes the new instance keep the layout's default heading,
						// because onCreate skips empty titles.
						intent.putExtra("title", "");
					}
					startActivity(intent);
					return true;
				}
				// Loading the URL here and returning true keeps other links in this WebView rather
				// than handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

}
