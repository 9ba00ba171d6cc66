/*
 * Gson model for one product library in the user's list, holding an id, a name, two image strings
 * (logo and img) and the isStaple flag. Every field is a boxed type that starts as null, so a
 * missing JSON key leaves it null instead of setting a primitive default.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** One product library linked to the user. */
@ApiModel(description = "用户关联的产品库")
public class UserLibraryDto {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("img")
    private String img = null;

    /**
     * Integer flag whose property note marks 1 as the current library. It stays null when the JSON
     * has no isStaple key, so callers must check for null before unboxing.
     */
    @SerializedName("isStaple")
    private Integer isStaple = null;

    /**
     * Each fluent setter returns this, so a list entry can be built in one chain; the setX methods
     * return nothing.
     */
    public UserLibraryDto id(Integer id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "产品库Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserLibraryDto name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserLibraryDto logo(String logo) {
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

    public UserLibraryDto img(String img) {
        this.img = img;
        return this;
    }

    @ApiModelProperty(value = "图片")
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public UserLibraryDto isStaple(Integer isStaple) {
        this.isStaple = isStaple;
        return this;
    }

    @ApiModelProperty(value = "1:当前产品库")
    public Integer getIsStaple() {
        return isStaple;
    }

    public void setIsStaple(Integer isStaple) {
        this.isStaple = isStaple;
    }
}
