/*
 * Gson model for one banner entry that pairs an image address with its link target. Both fields
 * stay null until they are set.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** One banner of a product library. */
@ApiModel(description = "轮播图")
public class UpdateBannerDto {
    @SerializedName("imgUrl")
    private String imgUrl = null;

    @SerializedName("href")
    private String href = null;

    /**
     * Each fluent setter returns this, so imgUrl and href can be set in a single chained
     * expression.
     */
    public UpdateBannerDto imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @ApiModelProperty(value = "图片地址")
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public UpdateBannerDto href(String href) {
        this.href = href;
        return this;
    }

    @ApiModelProperty(value = "跳转链接")
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
