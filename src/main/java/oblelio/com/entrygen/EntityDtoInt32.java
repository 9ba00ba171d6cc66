/*
 * Wraps one Integer under the JSON key id for Gson, with a chaining setter, a getter and a plain
 * setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body holding an Integer id. */
@ApiModel(description = "Integer主键")
public class EntityDtoInt32 {
    /**
     * Boxed, so it can be null, and auto-unboxing a null id throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id = null;

    public EntityDtoInt32 id(Integer id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
