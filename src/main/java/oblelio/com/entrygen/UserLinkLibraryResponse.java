/*
 * Gson model for the reply after a library link, carrying only the library name under the key
 * name.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Library the user was linked to. */
@ApiModel(description = "关联产品库返回")
public class UserLinkLibraryResponse {
    @SerializedName("name")
    private String name = null;

    /**
     * Returns this for chaining; setName writes the same field.
     */
    public UserLinkLibraryResponse name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "产品库名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
