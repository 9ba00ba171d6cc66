/*
 * Maps a folder's id, name, product count and image address to the JSON keys id, favoritesName,
 * count and img through Gson. Each field has a chaining setter that returns this, a getter and a
 * plain setter. Every field starts null.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** One favourites folder of the user. */
@ApiModel(description = "收藏夹")
public class FavoritesDto {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("favoritesName")
    private String favoritesName = null;

    /**
     * count is stored as sent and is never recomputed from any list. Null means the key was
     * missing, not zero.
     */
    @SerializedName("count")
    private Integer count = null;

    @SerializedName("img")
    private String img = null;

    /**
     * Returns this, so new FavoritesDto().id(3).favoritesName(name) fills two fields at once.
     */
    public FavoritesDto id(Integer id) {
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

    public FavoritesDto favoritesName(String favoritesName) {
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

    public FavoritesDto count(Integer count) {
        this.count = count;
        return this;
    }

    @ApiModelProperty(value = "单品数量")
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public FavoritesDto img(String img) {
        this.img = img;
        return this;
    }

    @ApiModelProperty(value = "封面图")
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
