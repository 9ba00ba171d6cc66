/*
 * Gson model for the signed-in user's profile. LoginActivity requests it after authentication and
 * stores it through LocalFlagManager, and then moves on to the library lookup. It holds two Long
 * identifiers, id and userId, plus nickname, a sex code, area, avatar address and phone number.
 * All of these are nullable until they are set or read from JSON.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Profile of the logged-in user. */
@ApiModel(description = "用户资料")
public class UserProfileDto {
    /**
     * Long rather than Integer, so identifiers beyond the 32-bit range still fit. id and userId
     * are separate keys and each is read on its own.
     */
    @SerializedName("id")
    private Long id = null;

    @SerializedName("userId")
    private Long userId = null;

    @SerializedName("name")
    private String name = null;

    /**
     * An Integer code whose meanings are listed in the getter's property note. It is null when the
     * JSON omits the key, so check for null before unboxing.
     */
    @SerializedName("sex")
    private Integer sex = null;

    @SerializedName("area")
    private String area = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * Kept as a String, so leading zeros or a plus sign pass through unchanged.
     */
    @SerializedName("phone")
    private String phone = null;

    /**
     * Each fluent setter returns this, which allows a chain such as id(1L).userId(2L).name("A").
     */
    public UserProfileDto id(Long id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "Id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public UserProfileDto userId(Long userId) {
        this.userId = userId;
        return this;
    }

    @ApiModelProperty(value = "用户Id")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public UserProfileDto name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "昵称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserProfileDto sex(Integer sex) {
        this.sex = sex;
        return this;
    }

    @ApiModelProperty(value = "性别 0:男 1:女")
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public UserProfileDto area(String area) {
        this.area = area;
        return this;
    }

    @ApiModelProperty(value = "地区")
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public UserProfileDto imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @ApiModelProperty(value = "头像地址")
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UserProfileDto phone(String phone) {
        this.phone = phone;
        return this;
    }

    @ApiModelProperty(value = "手机号")
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
