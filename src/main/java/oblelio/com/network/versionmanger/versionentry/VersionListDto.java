/*
 * Holds one row of a version list: the app number, version string and description, together with
 * creation time, creator and id. Fields map to JSON names through Gson and are described for
 * Swagger. Each field can be set with a chaining method that returns this or with a void setter.
 * Equality, hashing and the text form all cover the same six fields. No field is marked required,
 * and all of them start as null.
 */
package oblelio.com.network.versionmanger.versionentry;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * 版本信息
 */
@ApiModel(description = "版本信息")
public class VersionListDto {
    /**
     * App编号
     */
    @SerializedName("appId")
    private Integer appId = null;

    /**
     * 版本号
     */
    @SerializedName("versionNum")
    private String versionNum = null;

    /**
     * 版本说明
     */
    @SerializedName("versionDesc")
    private String versionDesc = null;

    /**
     * 创建时间
     */
    @SerializedName("creationTime")
    private Date creationTime = null;

    /**
     * 创建者
     */
    @SerializedName("creator")
    private String creator = null;

    /**
     * Read and written as JSON "id"; its Swagger value is empty.
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * Writes appId and returns the same instance, so calls chain, as in new
     * VersionListDto().appId(1).creator("x"); it has the same effect as setAppId.
     */
    public VersionListDto appId(Integer appId) {
        this.appId = appId;
        return this;
    }

    /**
     * App编号
     *
     * @return appId
     **/
    @ApiModelProperty(value = "App编号")
    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public VersionListDto versionNum(String versionNum) {
        this.versionNum = versionNum;
        return this;
    }

    /**
     * 版本号
     *
     * @return versionNum
     **/
    @ApiModelProperty(value = "版本号")
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public VersionListDto versionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
        return this;
    }

    /**
     * 版本说明
     *
     * @return versionDesc
     **/
    @ApiModelProperty(value = "版本说明")
    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public VersionListDto creationTime(Date creationTime) {
        // Stores the caller's Date object itself, and getCreationTime returns that same object.
        // Mutating the Date later changes this object's equality and hash as well.
        this.creationTime = creationTime;
        return this;
    }

    /**
     * 创建时间
     *
     * @return creationTime
     **/
    @ApiModelProperty(value = "创建时间")
    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public VersionListDto creator(String creator) {
        this.creator = creator;
        return this;
    }

    /**
     * 创建者
     *
     * @return creator
     **/
    @ApiModelProperty(value = "创建者")
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public VersionListDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    @ApiModelProperty(value = "")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * Objects are equal only when their runtime classes are exactly the same and all six fields
     * match under Objects.equals. For creationTime that means the same millisecond, and two nulls
     * count as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VersionListDto versionListDto = (VersionListDto) o;
        return Objects.equals(this.appId, versionListDto.appId) &&
                Objects.equals(this.versionNum, versionListDto.versionNum) &&
                Objects.equals(this.versionDesc, versionListDto.versionDesc) &&
                Objects.equals(this.creationTime, versionListDto.creationTime) &&
                Objects.equals(this.creator, versionListDto.creator) &&
                Objects.equals(this.id, versionListDto.id);
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals; if a field is changed while the object is a hash
        // key, lookups can miss.
        return Objects.hash(appId, versionNum, versionDesc, creationTime, creator, id);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VersionListDto {\n");

        sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
        sb.append("    versionNum: ").append(toIndentedString(versionNum)).append("\n");
        sb.append("    versionDesc: ").append(toIndentedString(versionDesc)).append("\n");
        // Uses Date.toString, so the time is printed in the device's default time zone rather than
        // as the raw JSON value.
        sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
        sb.append("    creator: ").append(toIndentedString(creator)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
        // A multi-line value such as "a\nb" becomes "a\n    b", which keeps nested text indented
        // under its field label.
        return o.toString().replace("\n", "\n    ");
    }

}
