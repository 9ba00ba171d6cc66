/*
 * Maps a feedback record to the JSON keys creatorUserId, content and version through Gson, with a
 * chaining setter, a getter and a plain setter for each field. Every field starts null and stays
 * null when its key is absent.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** User feedback, sent and returned by the feedback service. */
@ApiModel(description = "意见反馈")
public class FeedBackDto {
    /**
     * Long rather than Integer, so user ids above 2147483647 fit. It is null until set or read
     * from JSON.
     */
    @SerializedName("creatorUserId")
    private Long creatorUserId = null;

    @SerializedName("content")
    private String content = null;

    /**
     * version is free text; nothing here parses or checks its format.
     */
    @SerializedName("version")
    private String version = null;

    public FeedBackDto creatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
        return this;
    }

    @ApiModelProperty(value = "用户Id")
    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public FeedBackDto content(String content) {
        this.content = content;
        return this;
    }

    @ApiModelProperty(value = "反馈内容")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedBackDto version(String version) {
        this.version = version;
        return this;
    }

    @ApiModelProperty(value = "版本")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
