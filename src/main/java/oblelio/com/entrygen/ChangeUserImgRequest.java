/*
 * Sends one image address under the JSON key imgUrl through Gson. imgUrl(...) returns this, so the
 * object can be built in one expression.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body for changing the user's avatar. */
@ApiModel(description = "修改用户头像")
public class ChangeUserImgRequest {
    /**
     * Null until set. By default Gson leaves null fields out of its output.
     */
    @SerializedName("imgUrl")
    private String imgUrl = null;

    public ChangeUserImgRequest imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @ApiModelProperty(value = "头像地址")
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
