/*
 * Sends a folder name under the JSON key favoritesName through Gson, with a chaining setter, a
 * getter and a plain setter.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body for creating a favourites folder. */
@ApiModel(description = "创建收藏夹")
public class CreateFavoritesDto {
    /**
     * Nothing here checks the name's length or whether it is empty; it goes out as set.
     */
    @SerializedName("favoritesName")
    private String favoritesName = null;

    public CreateFavoritesDto favoritesName(String favoritesName) {
        this.favoritesName = favoritesName;
        return this;
    }

    @ApiModelProperty(value = "收藏夹名称")
    public String getFavoritesName() {
        return favoritesName;
    }

    public void setFavoritesName(String favoritesName) {
        this.favoritesName = favoritesName;
    }
}
