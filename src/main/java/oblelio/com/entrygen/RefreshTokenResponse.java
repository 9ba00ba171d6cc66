/*
 * Reads an access token and a refresh token from the JSON keys accessToken and refreshToken
 * through Gson, with a chaining setter, a getter and a plain setter for each.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** New token pair issued for a refresh token. */
@ApiModel(description = "刷新Token返回")
public class RefreshTokenResponse {
    /**
     * Both tokens are opaque Strings here: nothing parses or checks them, and a missing key leaves
     * null.
     */
    @SerializedName("accessToken")
    private String accessToken = null;

    @SerializedName("refreshToken")
    private String refreshToken = null;

    public RefreshTokenResponse accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @ApiModelProperty(value = "AccessToken")
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns this, so accessToken(a).refreshToken(b) fills both fields in one chain.
     */
    public RefreshTokenResponse refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @ApiModelProperty(value = "RefreshToken")
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
