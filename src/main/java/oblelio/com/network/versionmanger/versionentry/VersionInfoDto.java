/*
 * Holds one app version record (app number, order number, version string, description and id) as a
 * data object whose fields map to JSON names through Gson and are described for Swagger. Each
 * field can be set with a chaining method that returns the same instance or with a plain void
 * setter. Equality, hashing and the text form all use the same five fields. Nothing is validated:
 * every field starts as null, and the required flags exist only as Swagger metadata.
 */
package oblelio.com.network.versionmanger.versionentry;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 版本信息
 */
@ApiModel(description = "版本信息")
public class VersionInfoDto {
    /**
     * App编号
     */
    @SerializedName("appId")
    private Integer appId = null;

    /**
     * 序号
     */
    @SerializedName("orderNum")
    private Integer orderNum = null;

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
     * Read and written as JSON "id"; unlike the other fields it has no description, and its
     * Swagger value is empty.
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * Like the other chaining methods, this one writes the field and returns this, so new
     * VersionInfoDto().appId(1).versionNum("2.0") builds an object in one expression; it has the
     * same effect as the matching setter.
     */
    public VersionInfoDto appId(Integer appId) {
        this.appId = appId;
        return this;
    }

    /**
     * App编号
     *
     * @return appId
     **/
    @ApiModelProperty(required = true, value = "App编号")
    public Integer getAppId() {
        // May still be null, because the required flag above is documentation only and no code
        // here enforces it.
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public VersionInfoDto orderNum(Integer orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    /**
     * 序号
     *
     * @return orderNum
     **/
    @ApiModelProperty(value = "序号")
    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public VersionInfoDto versionNum(String versionNum) {
        this.versionNum = versionNum;
        return this;
    }

    /**
     * 版本号
     *
     * @return versionNum
     **/
    @ApiModelProperty(required = true, value = "版本号")
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public VersionInfoDto versionDesc(String versionDesc) {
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

    public VersionInfoDto id(Integer id) {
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
     * Objects are equal only when their runtime classes are exactly the same and all five fields
     * match under Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VersionInfoDto versionInfoDto = (VersionInfoDto) o;
        return Objects.equals(this.appId, versionInfoDto.appId) &&
                Objects.equals(this.orderNum, versionInfoDto.orderNum) &&
                Objects.equals(this.versionNum, versionInfoDto.versionNum) &&
                Objects.equals(this.versionDesc, versionInfoDto.versionDesc) &&
                Objects.equals(this.id, versionInfoDto.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects share a hash;
        // changing a field after the object is used as a HashMap key or HashSet entry changes its
        // hash.
        return Objects.hash(appId, orderNum, versionNum, versionDesc, id);
    }


    /**
     * Builds one "name: value" line per field inside braces, and prints null fields as the word
     * null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VersionInfoDto {\n");

        sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
        sb.append("    orderNum: ").append(toIndentedString(orderNum)).append("\n");
        sb.append("    versionNum: ").append(toIndentedString(versionNum)).append("\n");
        sb.append("    versionDesc: ").append(toIndentedString(versionDesc)).append("\n");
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
        // Indents each continuation line of a multi-line value, so "a\nb" becomes "a\n    b" and
        // stays aligned under its field name.
        return o.toString().replace("\n", "\n    ");
    }

}
