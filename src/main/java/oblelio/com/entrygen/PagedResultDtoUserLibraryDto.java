/*
 * Pairs a totalCount with an items list of UserLibraryDto, which Gson reads from the keys of the
 * same names. Each field has a chaining setter, a getter and a plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/** One page of UserLibraryDto. */
@ApiModel(description = "")
public class PagedResultDtoUserLibraryDto {
    /**
     * Boxed Integer that stays null when the key is missing. Nothing here compares it with the
     * size of items.
     */
    @SerializedName("totalCount")
    private Integer totalCount = null;

    /**
     * Null when the JSON has no items key. The setters store the list reference without copying
     * it.
     */
    @SerializedName("items")
    private List<UserLibraryDto> items = null;

    public PagedResultDtoUserLibraryDto totalCount(Integer totalCount) {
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

    public PagedResultDtoUserLibraryDto items(List<UserLibraryDto> items) {
        this.items = items;
        return this;
    }

    @ApiModelProperty(value = "")
    public List<UserLibraryDto> getItems() {
        return items;
    }

    public void setItems(List<UserLibraryDto> items) {
        this.items = items;
    }
}
