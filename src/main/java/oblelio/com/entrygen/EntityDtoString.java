/*
 * Wraps one String under the JSON key id for Gson, with a chaining setter, a getter and a plain
 * setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body holding a String id. */
@ApiModel(description = "String主键")
public class EntityDtoString {
    /**
     * A String id, so compare values with equals rather than ==.
     */
    @SerializedName("id")
    private String id = null;

    public EntityDtoString id(String id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "Id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
