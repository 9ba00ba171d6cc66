/*
 * Pairs a totalCount with an items list of ProductWebDto, which Gson reads from the keys of the
 * same names. Each field has a chaining setter, a getter and a plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/** One page of ProductWebDto. */
@ApiModel(description = "")
public class PagedResultDtoProductWebDto {
    /**
     * Kept separately from items and never checked against items.size(), so a count of 45 with 10
     * items is stored as is.
     */
    @SerializedName("totalCount")
    private Integer totalCount = null;

    @SerializedName("items")
    private List<ProductWebDto> items = null;

    public PagedResultDtoProductWebDto totalCount(Integer totalCount) {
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

    /**
     * Stores the given list itself, not a copy, and null is accepted.
     */
    public PagedResultDtoProductWebDto items(List<ProductWebDto> items) {
        this.items = items;
        return this;
    }

    @ApiModelProperty(value = "")
    public List<ProductWebDto> getItems() {
        return items;
    }

    public void setItems(List<ProductWebDto> items) {
        this.items = items;
    }
}
