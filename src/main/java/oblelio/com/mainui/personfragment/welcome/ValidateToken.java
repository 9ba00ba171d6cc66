/*
 * Startup step that, when a token is stored locally, refreshes it and logs the response. process
 * blocks the calling thread on the request's Future until it finishes. asyncToSync is a separate
 * switch that makes Schedulers.io() run work on the subscribing thread.
 */
package oblelio.com.mainui.personfragment.welcome;

import android.text.TextUtils;
import android.util.Log;

import oblelio.com.entrygen.RefreshTokenResponse;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.data.api.TokenAuthApi;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ValidateToken implements InitInterceptor {


    public static void asyncToSync() {
        // The reset clears any other RxJava plugin hooks first; after it every io() scheduler
        // becomes trampoline.
        RxJavaPlugins.reset();
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) throws Exception {
                return Schedulers.trampoline();
            }
        });
    }

    @Override
    public void process() {
       SmsAuthenticateResultModel entry=
               LocalFlagManager.getAccessTokenObject();
       if(entry!=null){
           Log.d("devtrace","本地存在token:"+entry.toString());
           entry.getAccessToken();
           String refreshToken=entry.getRefreshToken();
           if(TextUtils.isEmpty(refreshToken)){
               // A stored entry without a refresh token throws, and the exception leaves
               // InitChain.process, so later interceptors do not run.
               throw new IllegalStateException("刷新token失效");
           }
           //刷新token
           Future future=BaseApiClient.getInstance().getApiClient().
                   createService(TokenAuthApi.class).refreseSmsToken(refreshToken).subscribeOn(Schedulers.io())
                   .toFuture();
           try {
                // Failures and interruption are only logged; the new tokens are not stored here.
                RefreshTokenResponse resultModel= (RefreshTokenResponse) future.get();
               Log.d("devtrace",resultModel.toString());
            } catch (ExecutionException e) {
               e.printStackTrace();
               Log.d("devtrace","异常"+e.toString());
            } catch (InterruptedException e) {
               e.printStackTrace();
               Log.d("devtrace","异常"+e.toString());
            }
       }
    }



}
