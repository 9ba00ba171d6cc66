/*
 * Pairs a totalCount with an items list of BrowsingHistoryDto, which Gson reads from the keys of
 * the same names. Each field has a chaining setter, a getter and a plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/** One page of BrowsingHistoryDto. */
@ApiModel(description = "")
public class PagedResultDtoBrowsingHistoryDto {
    /**
     * totalCount is stored apart from items, and nothing here checks that the two agree; it can
     * exceed items.size().
     */
    @SerializedName("totalCount")
    private Integer totalCount = null;

    /**
     * items stays null when the key is absent, so check for null before iterating.
     */
    @SerializedName("items")
    private List<BrowsingHistoryDto> items = null;

    public PagedResultDtoBrowsingHistoryDto totalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    @ApiModelProperty(value = "总数")
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public PagedResultDtoBrowsingHistoryDto items(List<BrowsingHistoryDto> items) {
        this.items = items;
        return this;
    }

    @ApiModelProperty(value = "")
    public List<BrowsingHistoryDto> getItems() {
        return items;
    }

    public void setItems(List<BrowsingHistoryDto> items) {
        this.items = items;
    }
}
