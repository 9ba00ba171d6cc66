/*
 * Maps a search keyword and a library id to the JSON keys filter and productLibraryId for Gson,
 * each with a chaining setter, a getter and a plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body for a keyword search inside a product library. */
@ApiModel(description = "搜索单品")
public class FindProductDto {
    /**
     * Nothing here trims or length-checks the keyword, so an empty or null keyword goes out as
     * given.
     */
    @SerializedName("filter")
    private String filter = null;

    /**
     * Boxed Integer. If it is left null, Gson omits it from output by default.
     */
    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    public FindProductDto filter(String filter) {
        this.filter = filter;
        return this;
    }

    @ApiModelProperty(value = "关键字")
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public FindProductDto productLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
        return this;
    }

    @ApiModelProperty(value = "产品库Id")
    public Integer getProductLibraryId() {
        return productLibraryId;
    }

    public void setProductLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
    }
}
