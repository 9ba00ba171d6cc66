package oblelio.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.atomic.AtomicReference;

import oblelio.com.ServerTest;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;

import org.junit.Test;

import stubserver.StubServer;

public class NetworkLayerTest extends ServerTest {

    static final String USER = "13800000001";
    static final String USER_WITHOUT_LIBRARY = "13800000002";

    private final AtomicReference<Object> next = new AtomicReference<>();
    private final AtomicReference<NetResponse.Error> error = new AtomicReference<>();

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
        assertEquals(2001, error.get().getCode());
        assertNotNull(error.get().getMessage());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOnceAndTheNewTokensStored() throws Exception {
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
        assertNotEquals(old.getAccessToken(), stored.getAccessToken());
        assertNotEquals(old.getRefreshToken(), stored.getRefreshToken());
        assertNotNull(stored.getRefreshToken());
    }
}
