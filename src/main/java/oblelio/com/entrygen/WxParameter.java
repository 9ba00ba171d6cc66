/*
 * Carries three String values, encryptedData, iv and code, as a Gson-mapped bean with nothing done
 * to them beyond storing them. They are set through void setters or chainable fluent methods, and
 * all start null. equals, hashCode and toString each cover all three fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * WxParameter
 */

public class WxParameter {
    /**
     * Kept exactly as received; this class neither decodes nor checks it.
     */
    @SerializedName("encryptedData")
    private String encryptedData = null;

    @SerializedName("iv")
    private String iv = null;

    @SerializedName("code")
    private String code = null;

    public WxParameter encryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
        return this;
    }

    @ApiModelProperty("")
    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public WxParameter iv(String iv) {
        this.iv = iv;
        return this;
    }

    @ApiModelProperty("")
    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public WxParameter code(String code) {
        this.code = code;
        return this;
    }

    @ApiModelProperty("")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * All three strings must match exactly, and case counts, for two instances to be equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WxParameter wxParameter = (WxParameter) o;
        return Objects.equals(this.encryptedData, wxParameter.encryptedData) &&
                Objects.equals(this.iv, wxParameter.iv) &&
                Objects.equals(this.code, wxParameter.code);
    }

    /**
     * Hashes the same three strings that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(encryptedData, iv, code);
    }


    /**
     * Prints all three field values in full, so any log line that includes this object also
     * includes those strings.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WxParameter {\n");

        sb.append("    encryptedData: ").append(toIndentedString(encryptedData)).append("\n");
        sb.append("    iv: ").append(toIndentedString(iv)).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
