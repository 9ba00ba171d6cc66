/*
 * Receives a download address, a project id and a client id from JSON through Gson, under the keys
 * url, projectId and clientId. Each field has a chaining setter, a getter and a plain setter, and
 * all three start null.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Temporary download address of a product's 3D package. */
@ApiModel(description = "3D包下载地址")
public class PackageUrlResponse {
    /**
     * Stored as given. A missing key leaves it null, so check it before opening the address.
     */
    @SerializedName("url")
    private String url = null;

    @SerializedName("projectId")
    private String projectId = null;

    /**
     * clientId and projectId are Strings, and nothing here parses them.
     */
    @SerializedName("clientId")
    private String clientId = null;

    public PackageUrlResponse url(String url) {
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

    public PackageUrlResponse projectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    @ApiModelProperty(value = "项目Id")
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public PackageUrlResponse clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @ApiModelProperty(value = "客户端Id")
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
