/*
 * Gson model carrying one address string under the JSON key url, settable fluently or through
 * setUrl.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Address of a product's vector viewer page. */
@ApiModel(description = "矢量图地址")
public class VectoResDto {
    @SerializedName("url")
    private String url = null;

    /**
     * Returns this so the call can be chained after construction.
     */
    public VectoResDto url(String url) {
        this.url = url;
        return this;
    }

    @ApiModelProperty(value = "地址")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
