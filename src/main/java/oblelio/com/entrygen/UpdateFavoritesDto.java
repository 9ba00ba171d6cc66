/*
 * Gson maps both fields by their SerializedName keys. The boxed Integer id lets an unset id stay
 * null rather than defaulting to 0.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** Request body for renaming a favourites folder. */
@ApiModel(description = "修改收藏夹")
public class UpdateFavoritesDto {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("favoritesName")
    private String favoritesName = null;

    /**
     * Chained setters return this, so new UpdateFavoritesDto().id(3).favoritesName("Work") builds
     * the whole body in one expression.
     */
    public UpdateFavoritesDto id(Integer id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "收藏夹Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UpdateFavoritesDto favoritesName(String favoritesName) {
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
