/*
 * Carries a folder id and a list of product ids to Gson as the keys "id" and "productId". Despite
 * its singular name, "productId" is a JSON array. toString renders both fields for logging through
 * toIndentedString.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/** Request body for adding products to, or removing them from, a favourites folder. */
@ApiModel(description = "收藏单品")
public class CollectProductDto {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("productId")
    private List<String> productId = null;

    public CollectProductDto id(Integer id) {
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

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * object.
     */
    public CollectProductDto productId(List<String> productId) {
        this.productId = productId;
        return this;
    }

    @ApiModelProperty(value = "单品Id列表")
    public List<String> getProductId() {
        return productId;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CollectProductDto {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for null. Otherwise it returns o.toString() with four spaces after every line
     * break, so nested output lines up; an ArrayList of a and b gives "[a, b]".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
