/*
 * Gson model for the user's current product library: id, name, description text, logo and cover
 * image address. LoginActivity saves an instance through LocalFlagManager once the server returns
 * it, and then opens the main screen. Fields start as null and stay null for any key the JSON
 * omits.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** The user's current product library. */
@ApiModel(description = "用户当前产品库")
public class UserProductLibraryDto {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Gson reads the description from the JSON key describe. Changing this annotation value would
     * stop the field from being filled.
     */
    @SerializedName("describe")
    private String describe = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("coverImg")
    private String coverImg = null;

    /**
     * Fluent setters return this. For example, new UserProductLibraryDto().id(7).name("Main")
     * yields an object whose other three fields remain null.
     */
    public UserProductLibraryDto id(Integer id) {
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

    public UserProductLibraryDto name(String name) {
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

    public UserProductLibraryDto describe(String describe) {
        this.describe = describe;
        return this;
    }

    @ApiModelProperty(value = "描述")
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public UserProductLibraryDto logo(String logo) {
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

    public UserProductLibraryDto coverImg(String coverImg) {
        this.coverImg = coverImg;
        return this;
    }

    @ApiModelProperty(value = "封面图")
    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
