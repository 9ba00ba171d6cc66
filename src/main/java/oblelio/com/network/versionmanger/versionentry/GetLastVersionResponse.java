/*
 * Gson model for the latest-version reply, mapping orderNum, versionNum, versionDesc, url and md5
 * by their JSON names. Each field has a plain getter and setter plus a fluent method that sets it
 * and returns this for chaining. The Swagger annotations only document the fields and do not
 * affect parsing.
 */
package oblelio.com.network.versionmanger.versionentry;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Latest released version of the app. */
@ApiModel(description = "最新版本")
public class GetLastVersionResponse {
    /**
     * Integer, not int, so a missing orderNum stays null rather than reading as 0.
     */
    @SerializedName("orderNum")
    private Integer orderNum = null;

    /**
     * Fields start null, so any key the JSON omits reads back as null.
     */
    @SerializedName("versionNum")
    private String versionNum = null;

    @SerializedName("versionDesc")
    private String versionDesc = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("md5")
    private String md5 = null;

    /**
     * The fluent setters let a value be built in one expression, for example new
     * GetLastVersionResponse().orderNum(3).versionNum("1.2").
     */
    public GetLastVersionResponse orderNum(Integer orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    @ApiModelProperty(value = "版本序号")
    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public GetLastVersionResponse versionNum(String versionNum) {
        this.versionNum = versionNum;
        return this;
    }

    @ApiModelProperty(value = "版本号")
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public GetLastVersionResponse versionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
        return this;
    }

    @ApiModelProperty(value = "版本说明")
    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public GetLastVersionResponse url(String url) {
        this.url = url;
        return this;
    }

    @ApiModelProperty(value = "下载地址")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GetLastVersionResponse md5(String md5) {
        this.md5 = md5;
        return this;
    }

    @ApiModelProperty(value = "MD5")
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
