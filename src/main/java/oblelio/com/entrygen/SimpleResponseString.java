/*
 * Wraps one string result for Gson mapping, with Swagger annotations describing the model for API
 * documentation.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** String result of a service call. */
@ApiModel(description = "")
public class SimpleResponseString {
    @SerializedName("result")
    private String result = null;

    /**
     * Returns this so the value can be set in a chain, unlike setResult, which returns nothing.
     */
    public SimpleResponseString result(String result) {
        this.result = result;
        return this;
    }

    @ApiModelProperty(value = "")
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
