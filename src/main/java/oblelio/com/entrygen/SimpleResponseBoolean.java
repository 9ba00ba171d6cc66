/*
 * Reads a single Boolean from the JSON key result through Gson.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Boolean result of a service call. */
@ApiModel(description = "")
public class SimpleResponseBoolean {
    @SerializedName("result")
    private Boolean result = null;

    public SimpleResponseBoolean result(Boolean result) {
        this.result = result;
        return this;
    }

    @ApiModelProperty(value = "")
    public Boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
