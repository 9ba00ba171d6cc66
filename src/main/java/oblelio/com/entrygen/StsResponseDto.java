/*
 * Holds a set of temporary STS credentials: an access key id, its secret, a security token and an
 * expiration Date, each mapped to a JSON key through Gson. The fields are filled by the chained
 * methods, the setters or Gson. equals and hashCode compare all four fields, and toString prints
 * all four.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "阿里云STS授权返回DTO")
public class StsResponseDto {

    @SerializedName("accessKeyId")
    private String accessKeyId = null;

    @SerializedName("accessKeySecret")
    private String accessKeySecret = null;

    @SerializedName("securityToken")
    private String securityToken = null;

    /**
     * A java.util.Date that Gson parses with the date format set on the Gson instance in use. A
     * JSON date string in a different format fails to parse.
     */
    @SerializedName("expiration")
    private Date expiration = null;

    public StsResponseDto accessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

     /**
     * AccessKeyId
     * @return accessKeyId
    **/
    @ApiModelProperty("AccessKeyId")
    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public StsResponseDto accessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

     /**
     * AccessKeySecret
     * @return accessKeySecret
    **/
    @ApiModelProperty("AccessKeySecret")
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public StsResponseDto securityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

     /**
     * SecurityToken
     * @return securityToken
    **/
    @ApiModelProperty("SecurityToken")
    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Stores the given Date reference itself. A later setTime on that Date changes this object's
     * expiration and its hash.
     */
    public StsResponseDto expiration(Date expiration) {
        this.expiration = expiration;
        return this;
    }

     /**
     * 过期时间
     * @return expiration
    **/
    @ApiModelProperty("过期时间")
    public Date getExpiration() {
        // Returns the stored Date object itself, not a copy.
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StsResponseDto stsResponseDto = (StsResponseDto) o;
        // Date.equals compares millisecond timestamps, so two separately created Dates for the
        // same instant count as equal.
        return Objects.equals(this.accessKeyId, stsResponseDto.accessKeyId) &&
                Objects.equals(this.accessKeySecret, stsResponseDto.accessKeySecret) &&
                Objects.equals(this.securityToken, stsResponseDto.securityToken) &&
                Objects.equals(this.expiration, stsResponseDto.expiration);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal credential sets share a hash.
        return Objects.hash(accessKeyId, accessKeySecret, securityToken, expiration);
    }


    @Override
    public String toString() {
        return "class StsResponseDto {\n" +
                "    accessKeyId: " + toIndentedString(accessKeyId) + "\n" +
                "    accessKeySecret: " + toIndentedString(accessKeySecret) + "\n" +
                "    securityToken: " + toIndentedString(securityToken) + "\n" +
                "    expiration: " + toIndentedString(expiration) + "\n" +
                "}";
    }


    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // The expiration prints through Date.toString in the JVM's default time zone, so the same
        // instant reads differently on machines set to different zones. Strings with newlines gain
        // a four-space indent after each newline.
        return o.toString().replace("\n", "\n    ");
    }

}
