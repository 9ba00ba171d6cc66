/*
 * Shows one of three fixed web pages in a WebView: the user agreement, the privacy policy or the
 * about page. The page is chosen by an integer FLAG extra that startActivity puts on the launching
 * Intent. onCreate maps the flag to a URL and a header title, configures the WebView, keeps link
 * clicks inside it and wires the back button to finish.
 */
package oblelio.com.mainui.personfragment.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import oblelio.com.R;

public class UserContractActivity extends AppCompatActivity {

    /**
     * These are the flag values passed as the FLAG extra. CONTRATC is 0, which is also the default
     * read in onCreate, so a missing extra opens the user agreement.
     */
    public static int PRIVATE = 1;
    private static final String USER_PIVATE = "http://static.catalog.example/privacy.html";
    public static int CONTRATC = 0;
    private static final String USER_CONTRACT = "http://static.catalog.example/eula.html";
    public static int ABOUT = 2;
    private static final String ABOUT_US = "http://static.catalog.example/aboutus.html";
    private WebView webView = null;
    private TextView tv_head_title;

    /**
     * This field is static, so the chosen URL is shared by every instance. A flag matching none of
     * the three constants leaves the value it last held, which starts as the agreement URL.
     */
    private static String url = USER_CONTRACT;

    public static void startActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, UserContractActivity.class);
        intent.putExtra("FLAG", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contract);
        webView = findViewById(R.id.webview);
        tv_head_title = findViewById(R.id.tv_head_title);
        int flag = getIntent().getIntExtra("FLAG", 0);
        if (flag == CONTRATC) {
            url = USER_CONTRACT;
            tv_head_title.setText("用户协议");
        } else if (flag == PRIVATE) {
            url = USER_PIVATE;
            tv_head_title.setText("隐私政策");
        } else if (flag == ABOUT) {
            url = ABOUT_US;
            tv_head_title.setText("关于我们");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true); //支持缩放（适配手机屏幕）
        webView.getSettings().setUseWideViewPort(true);//自适应大小
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Returning true after loading the link in the same view keeps navigation inside this
        // WebView instead of passing the URL to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webview中跳转到新的url
                return true;
            }
        });
        webView.loadUrl(url);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
