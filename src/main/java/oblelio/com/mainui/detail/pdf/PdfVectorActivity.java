/*
 * Looks up a viewing address for a product and shows it in a WebView. onCreate calls initWebView
 * before getVectorUrl because the network callback loads into that view, and getDataFromIntent
 * must run first to supply productId. getVectorUrl sends the id through ProductInfoApi on an io
 * thread, then on the main thread loads the returned url with the user's phone appended. onDestroy
 * cancels the pending request and destroys the WebView.
 */
package oblelio.com.mainui.detail.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import oblelio.com.R;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.VectoResDto;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PdfVectorActivity extends AppCompatActivity {
    private WebView webView = null;
    private String productId;
    private String pdfUrl;
    /**
     * Kept so onDestroy can cancel the request started in onCreate.
     */
    private NetWorkObserver<VectoResDto> vectorObserver;

    public static void startActivity(Activity activity, String productId, String pdfUrl){
        Intent intent = new Intent(activity, PdfVectorActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("pdfUrl",pdfUrl);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_vector);
        initWebView();
        getDataFromIntent();
        getVectorUrl(productId);
    }

    /**
     * Enables JavaScript, DOM storage, wide viewport, overview layout and pinch zoom with the
     * on-screen zoom buttons hidden.
     */
    private void initWebView(){
        webView = findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * The product id travels as the id field of an EntityDtoString request body.
     */
    private void getVectorUrl(String productId){
        EntityDtoString entity = new EntityDtoString();
        entity.setId(productId);
        vectorObserver = BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class).vectorUrl(entity).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new NetWorkObserver<VectoResDto>() {
                    @Override
                    public void onNext(VectoResDto vectoResDto) {
                        String url = vectoResDto.getUrl();
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        // Appends with "&" rather than "?", so the phone becomes an extra query
                        // parameter on the returned address; without a logged-in user or phone the
                        // address loads unchanged.
                        if(LocalFlagManager.getUserInfo() != null && !TextUtils.isEmpty(LocalFlagManager.getUserInfo().getPhone()))
                            url = url + "&mobile=" + LocalFlagManager.getUserInfo().getPhone();
                        Log.d("devlog", "loadUrl"+url);
                        webView.loadUrl(url);
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {

                    }
                });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels the request observer before destroying the WebView that its onNext would
        // otherwise load into.
        vectorObserver.cancel();
        webView.destroy();
    }

    /**
     * Reads productId and pdfUrl from the extras set by startActivity; a missing extra leaves the
     * field null.
     */
    private void getDataFromIntent(){//获取PDF详情的数据
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        pdfUrl = intent.getStringExtra("pdfUrl");
    }
}
