/*
 * Describes one visitor row as a Gson-mapped bean with String details and Boolean flags, built
 * through void setters or chainable fluent methods that return this. Boolean fields are boxed and
 * start null, so a flag absent from the JSON reads as null, not false. The Boolean getters follow
 * the is-prefix style and return that nullable Boolean. equals, hashCode and toString cover all
 * ten fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * VisitorListDto
 */

public class VisitorListDto {
    @SerializedName("role")
    private String role = null;

    @SerializedName("phone")
    private String phone = null;

    /**
     * Boxed Boolean with three states: true, false, or null when never set.
     */
    @SerializedName("wx")
    private Boolean wx = null;

    @SerializedName("app")
    private Boolean app = null;

    /**
     * Kept as a String with no parsing or format check, so any text is accepted and compared by
     * exact characters in equals.
     */
    @SerializedName("firstTime")
    private String firstTime = null;

    @SerializedName("browse")
    private String browse = null;

    /**
     * The JSON key is spelled relevace exactly as the field is; renaming the field without keeping
     * this serialized name would change the JSON key.
     */
    @SerializedName("relevace")
    private Boolean relevace = null;

    /**
     * The field is named isNew, so the fluent method shares its name and the getter becomes
     * isIsNew.
     */
    @SerializedName("isNew")
    private Boolean isNew = null;

    @SerializedName("headImg")
    private String headImg = null;

    @SerializedName("area")
    private String area = null;

    public VisitorListDto role(String role) {
        this.role = role;
        return this;
    }

    @ApiModelProperty("")
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public VisitorListDto phone(String phone) {
        this.phone = phone;
        return this;
    }

    @ApiModelProperty("")
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public VisitorListDto wx(Boolean wx) {
        this.wx = wx;
        return this;
    }

    /**
     * Returns the boxed value; assigning a null result to a primitive boolean throws
     * NullPointerException, so check for null first.
     */
    @ApiModelProperty("")
    public Boolean isWx() {
        return wx;
    }

    public void setWx(Boolean wx) {
        this.wx = wx;
    }

    public VisitorListDto app(Boolean app) {
        this.app = app;
        return this;
    }

    @ApiModelProperty("")
    public Boolean isApp() {
        return app;
    }

    public void setApp(Boolean app) {
        this.app = app;
    }

    public VisitorListDto firstTime(String firstTime) {
        this.firstTime = firstTime;
        return this;
    }

    @ApiModelProperty("")
    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public VisitorListDto browse(String browse) {
        this.browse = browse;
        return this;
    }

    @ApiModelProperty("")
    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public VisitorListDto relevace(Boolean relevace) {
        this.relevace = relevace;
        return this;
    }

    @ApiModelProperty("")
    public Boolean isRelevace() {
        return relevace;
    }

    public void setRelevace(Boolean relevace) {
        this.relevace = relevace;
    }

    /**
     * Fluent setter that shares the field's name; it assigns and returns this like the other
     * fluent methods.
     */
    public VisitorListDto isNew(Boolean isNew) {
        this.isNew = isNew;
        return this;
    }

    /**
     * Named isIsNew because it prefixes "is" to the field name isNew; like the other Boolean
     * getters it can return null.
     */
    @ApiModelProperty("")
    public Boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public VisitorListDto headImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    @ApiModelProperty("")
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public VisitorListDto area(String area) {
        this.area = area;
        return this;
    }

    @ApiModelProperty("")
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }


    /**
     * Exact-class check, then field-by-field Objects.equals, so null matches only null and
     * Boolean.TRUE never matches a null flag.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VisitorListDto visitorListDto = (VisitorListDto) o;
        return Objects.equals(this.role, visitorListDto.role) &&
                Objects.equals(this.phone, visitorListDto.phone) &&
                Objects.equals(this.wx, visitorListDto.wx) &&
                Objects.equals(this.app, visitorListDto.app) &&
                Objects.equals(this.firstTime, visitorListDto.firstTime) &&
                Objects.equals(this.browse, visitorListDto.browse) &&
                Objects.equals(this.relevace, visitorListDto.relevace) &&
                Objects.equals(this.isNew, visitorListDto.isNew) &&
                Objects.equals(this.headImg, visitorListDto.headImg) &&
                Objects.equals(this.area, visitorListDto.area);
    }

    /**
     * Uses the same ten fields as equals so equal objects hash equally.
     */
    @Override
    public int hashCode() {
        return Objects.hash(role, phone, wx, app, firstTime, browse, relevace, isNew, headImg, area);
    }


    /**
     * Lists every field, flags included, and prints unset ones as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VisitorListDto {\n");

        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("    wx: ").append(toIndentedString(wx)).append("\n");
        sb.append("    app: ").append(toIndentedString(app)).append("\n");
        sb.append("    firstTime: ").append(toIndentedString(firstTime)).append("\n");
        sb.append("    browse: ").append(toIndentedString(browse)).append("\n");
        sb.append("    relevace: ").append(toIndentedString(relevace)).append("\n");
        sb.append("    isNew: ").append(toIndentedString(isNew)).append("\n");
        sb.append("    headImg: ").append(toIndentedString(headImg)).append("\n");
        sb.append("    area: ").append(toIndentedString(area)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // A value with line breaks gets four extra spaces after each break so it stays under its
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
