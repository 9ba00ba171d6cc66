/*
 * Receives WeChat SDK callback intents in onCreate and onNewIntent and hands them to handleIntent,
 * which dispatches to onReq or onResp. Every path ends in finish.
 */
package oblelio.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import oblelio.com.util.rxbus.RxBusUtils;

/**
 * 微信回调：分享成功后通知"share_sucess"，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeiCharShareUtil.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // 不是微信的回调时直接关闭
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wxentry", "errCode:" + resp.errCode + " " + resp.errStr);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Any non-OK code, such as a cancelled share, posts nothing; subscribers receive an
            // empty string on the main thread.
            RxBusUtils.post("share_sucess", "");
        }
        finish();
    }
}
