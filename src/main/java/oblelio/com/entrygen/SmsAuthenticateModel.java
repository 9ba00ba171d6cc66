/*
 * Holds the request body for signing in with a phone number and a text-message code, plus a device
 * indicator, mapped to JSON keys through Gson. Nothing here checks the values: phone and code are
 * free strings and device is any Integer or null. equals and hashCode cover all three fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SmsAuthenticateModel {

    /**
     * The required = true on the getters below only marks these fields in the generated API
     * description. This class still accepts and stores null for them.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber = null;

    @SerializedName("verificationCode")
    private String verificationCode = null;

    /**
     * An Integer rather than an int, so a missing key leaves null, and callers comparing it to 0
     * or 1 must handle null first. There is no range check, so a value such as 2 is stored
     * unchanged.
     */
    @SerializedName("device")
    private Integer device = null;

    public SmsAuthenticateModel phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

     /**
     * 手机号
     * @return phoneNumber
    **/
    @ApiModelProperty(required = true, value = "手机号")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public SmsAuthenticateModel verificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

     /**
     * 验证码
     * @return verificationCode
    **/
    @ApiModelProperty(required = true, value = "验证码")
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public SmsAuthenticateModel device(Integer device) {
        this.device = device;
        return this;
    }

     /**
     * 登录设备（0:Web端；1：手机端）
     * @return device
    **/
    @ApiModelProperty("登录设备（0:Web端；1：手机端）")
    public Integer getDevice() {
        return device;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmsAuthenticateModel smsAuthenticateModel = (SmsAuthenticateModel) o;
        // Compares the three fields with null-safe Objects.equals. Separately boxed Integers
        // holding 1 are equal, since Integer.equals compares values rather than references.
        return Objects.equals(this.phoneNumber, smsAuthenticateModel.phoneNumber) &&
                Objects.equals(this.verificationCode, smsAuthenticateModel.verificationCode) &&
                Objects.equals(this.device, smsAuthenticateModel.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneNumber, verificationCode, device);
    }


    @Override
    public String toString() {
        return "class SmsAuthenticateModel {\n" +
                "    phoneNumber: " + toIndentedString(phoneNumber) + "\n" +
                "    verificationCode: " + toIndentedString(verificationCode) + "\n" +
                "    device: " + toIndentedString(device) + "\n" +
                "}";
    }


    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Replaces each newline with a newline plus four spaces. For example, a phone string
        // "1\n2" prints as "1\n    2". Null prints as the text null.
        return o.toString().replace("\n", "\n    ");
    }

}
