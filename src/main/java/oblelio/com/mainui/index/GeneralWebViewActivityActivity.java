/*
 * Loads the URL from the intent extra into an in-app WebView and shows each page's title in the
 * header. Back steps through the WebView history before the screen closes. startActivity is the
 * entry point, because onCreate reads the url extra that startActivity puts there.
 */
package oblelio.com.mainui.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import oblelio.com.R;
import oblelio.com.base.BaseActivity;

/**
 * 通用网页界面(首页banner链接)
 */
public class GeneralWebViewActivityActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private WebView webView = null;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, GeneralWebViewActivityActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_web_view);
        final TextView tv_head_title = findViewById(R.id.tv_head_title);
        // The header back button calls onBackPressed, so it also steps back through the page
        // history first.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置WebViewClient后链接在本界面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs each time a loaded page reports its title, replacing the header text.
                tv_head_title.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the superclass teardown, so its resources are released when
        // the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
