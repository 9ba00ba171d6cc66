/*
 * Gson model of a library share record: the code string, a display name for the share, a logo
 * address and a validity period. All four are Strings, so the validity period is kept as whatever
 * text the server sends and is never parsed here.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Share code of a product library. */
@ApiModel(description = "产品库分享码")
public class UserQRcodeDto {
    /**
     * Stored only as text; nothing in this class turns it into an image.
     */
    @SerializedName("code")
    private String code = null;

    @SerializedName("shareName")
    private String shareName = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("validityPeriod")
    private String validityPeriod = null;

    /**
     * Fluent setters return this, so a share record can be built in one chain; the setX variants
     * return nothing.
     */
    public UserQRcodeDto code(String code) {
        this.code = code;
        return this;
    }

    @ApiModelProperty(value = "分享码")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserQRcodeDto shareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @ApiModelProperty(value = "分享名称")
    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public UserQRcodeDto logo(String logo) {
        this.logo = logo;
        return this;
    }

    @ApiModelProperty(value = "Logo")
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public UserQRcodeDto validityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
        return this;
    }

    @ApiModelProperty(value = "有效期")
    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
