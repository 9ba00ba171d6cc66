/*
 * Maps a category's id and name to the JSON keys id and name through Gson, with a chaining setter,
 * a getter and a plain setter for each.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** One product category of a library. */
@ApiModel(description = "分类")
public class CategoryList {
    /**
     * Boxed Integer: it stays null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    public CategoryList id(Integer id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "分类Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CategoryList name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "分类名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
