/*
 * Sends a phone number to Gson under the key phoneNumber, with a chaining setter, a getter and a
 * plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body for sending an SMS verification code. */
@ApiModel(description = "发送验证码")
public class SendVerificationCodeRequest {
    /**
     * Kept as a String with no format check, so leading zeros or a plus sign survive.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber = null;

    public SendVerificationCodeRequest phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @ApiModelProperty(value = "手机号")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
