/*
 * Runs the app's network layer against the stub server that ServerTest starts. Services come from
 * BaseApiClient and are composed with Transformer.getIOTread2Main. The results go to a
 * NetWorkObserver whose three callbacks record into shared fields. Each test starts a call, polls
 * with waitFor until a callback has fired, and then checks the recorded value, the stored tokens
 * or the server's store. The tests cover payload unwrapping, error codes, access-token refresh,
 * replies without a body, offline answers and renewal of expired object-store credentials.
 */
package oblelio.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.zendevex.wsbaselib.netconnect.MyHttpURL;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import oblelio.com.ServerTest;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.network.alioss.MyOSSAuthCredentialsProvider;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.data.api.UserOfProductLibraryApi;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.network.util.NetStateUtil;
import oblelio.com.util.LocalFlagManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

public class NetworkLayerTest extends ServerTest {

    /**
     * Phone numbers that the stub server's store knows. The second one has no product library, so
     * the library call answers it with an error.
     */
    static final String USER = "13800000001";
    static final String USER_WITHOUT_LIBRARY = "13800000002";

    /**
     * The observer writes these and the waitFor lambdas read them. JUnit makes a fresh test object
     * for each test method, so no values carry over from one test to the next.
     */
    private final AtomicReference<Object> next = new AtomicReference<>();
    private final AtomicReference<NetResponse.Error> error = new AtomicReference<>();
    private final AtomicBoolean complete = new AtomicBoolean();

    /**
     * A single observer shape serves every service type. onNext stores the payload as an Object,
     * and the tests cast it back to the type they expect.
     */
    private <T> NetWorkObserver<T> observer() {
        return new NetWorkObserver<T>() {
            @Override
            public void onNext(T t) {
                next.set(t);
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                error.set(e);
            }

            @Override
            public void onComplete() {
                complete.set(true);
            }
        };
    }

    private UserProfileApi profileApi() {
        return BaseApiClient.getInstance().getApiClient().createService(UserProfileApi.class);
    }

    @Test
    public void resultReachesOnNextUnwrapped() {
        storeSession(USER);
        profileApi().getCurrentUserProfile().compose(Transformer.getIOTread2Main())
                .subscribeWith(observer());
        // Either callback ends the wait. On an error, next stays null and the cast below fails
        // instead of the test waiting forever.
        waitFor(() -> next.get() != null || error.get() != null);
        assertEquals(USER, ((UserProfileDto) next.get()).getPhone());
    }

    @Test
    public void errorReplyReachesOnNetErrorWithServerCodeAndMessage() {
        storeSession(USER_WITHOUT_LIBRARY);
        BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class)
                .getUserProductLibrary().compose(Transformer.<UserProductLibraryDto>getIOTread2Main())
                .subscribeWith(observer());
        waitFor(() -> next.get() != null || error.get() != null);
        // The server's own error code and message reach onNetError intact, with no wrapping by the
        // client.
        assertEquals(2001, error.get().getCode());
        assertNotNull(error.get().getMessage());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOnceAndTheNewTokensStored() throws Exception {
        // With a 1 ms lifetime, the access token stored for the session has expired almost at
        // once. The lifetime is then set back to ten minutes so that the refreshed token lasts.
        // The 5 ms sleep makes sure the expiry has passed before the call is made.
        StubServer.accessTokenLifetimeMillis = 1;
        storeSession(USER);
        StubServer.accessTokenLifetimeMillis = 10 * 60 * 1000L;
        SmsAuthenticateResultModel old = LocalFlagManager.getAccessTokenObject();
        Thread.sleep(5);

        profileApi().getCurrentUserProfile().compose(Transformer.getIOTread2Main())
                .subscribeWith(observer());
        waitFor(() -> next.get() != null || error.get() != null);

        assertEquals(USER, ((UserProfileDto) next.get()).getPhone());
        SmsAuthenticateResultModel stored = LocalFlagManager.getAccessTokenObject();
        // A refresh must replace both tokens in local storage, not just the access token.
        assertNotEquals(old.getAccessToken(), stored.getAccessToken());
        assertNotEquals(old.getRefreshToken(), stored.getRefreshToken());
        assertNotNull(stored.getRefreshToken());
    }

    @Test
    public void callWithoutReplyPayloadCompletes() {
        storeSession(USER);
        // delete has no reply payload, so after toObservable nothing reaches onNext and only
        // onComplete fires. That is why the wait below checks the complete flag.
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class).delete(2)
                .toObservable().compose(Transformer.getIOTread2Main()).subscribeWith(observer());
        waitFor(() -> complete.get() || error.get() != null);
        assertNull(error.get());
        // The server's store confirms that library 2 was really removed from the user.
        assertFalse(server.store().userByPhone(USER).libraries.contains(2));
    }

    @Test
    public void offlineRequestIsAnsweredByTheCopyOfAnEarlierOnlineReply() {
        storeSession(USER);
        // The first call is made while online, which gives the client a reply it can serve again
        // later. Clearing next afterwards means the offline result cannot be confused with this
        // one.
        profileApi().getCurrentUserProfile().compose(Transformer.getIOTread2Main()).subscribeWith(observer());
        waitFor(() -> next.get() != null || error.get() != null);
        next.set(null);

        // the app's network-state singleton keeps the first Application it saw; a test has a new one
        ReflectionHelpers.setStaticField(NetStateUtil.class, "netStateUtil", null);
        // With no active network info, the app's network check sees the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        try {
            profileApi().getCurrentUserProfile().compose(Transformer.getIOTread2Main()).subscribeWith(observer());
            waitFor(() -> next.get() != null || error.get() != null);
            assertNull(error.get());
            assertEquals(USER, ((UserProfileDto) next.get()).getPhone());
        } finally {
            // Clearing the static field again means the next test's singleton is built for that
            // test's Application.
            ReflectionHelpers.setStaticField(NetStateUtil.class, "netStateUtil", null);
        }
    }

    @Test
    public void objectStoreCredentialsAreFetchedAgainOnceExpired() throws Exception {
        storeSession(USER);
        // The provider fetches STS credentials from the app's token endpoint on the stub server,
        // using the session stored above.
        MyOSSAuthCredentialsProvider provider = new MyOSSAuthCredentialsProvider(
                MyHttpURL.getDefaultUrl().build() + "api/services/app/AliyunSts/GetStsToken");
        OSSFederationToken first = provider.getValidFederationToken();
        try {
            // two hours on: the one-hour credentials have expired
            DateUtil.setCurrentServerTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
            // Moving DateUtil's server time two hours ahead makes the cached token count as
            // expired, so the provider must fetch a fresh one with a different security token.
            assertNotEquals(first.getSecurityToken(), provider.getValidFederationToken().getSecurityToken());
        } finally {
            // Putting the server time back keeps later tests from seeing credentials as expired.
            DateUtil.setCurrentServerTime(System.currentTimeMillis());
        }
    }
}
