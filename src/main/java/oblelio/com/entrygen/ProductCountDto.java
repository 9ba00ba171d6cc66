/*
 * Carries a numeric type code and a product id as a mutable value object whose JSON keys come from
 * the Gson annotations. Equality, hashing and the text form each cover exactly these two fields.
 * Two instances with the same type and product id compare equal, and so do two instances where
 * both fields are null.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "单品计数参数")
public class ProductCountDto {
    @SerializedName("type")
  private Integer type = null;

    @SerializedName("productId")
  private String productId = null;

  /**
   * Sets the field and returns this, so calls can chain, e.g. new
   * ProductCountDto().type(2).productId(id).
   */
  public ProductCountDto type(Integer type) {
    this.type = type;
    return this;
  }

   /**
   * 1,浏览次数 2,分享 3,下载
   * @return type
  **/
  @ApiModelProperty(value = "1,浏览次数 2,分享 3,下载")
  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public ProductCountDto productId(String productId) {
    this.productId = productId;
    return this;
  }

   /**
   * 单品Id
   * @return productId
  **/
  @ApiModelProperty(value = "单品Id")
  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // base instance, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductCountDto productCountDto = (ProductCountDto) o;
    return Objects.equals(this.type, productCountDto.type) &&
        Objects.equals(this.productId, productCountDto.productId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, productId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductCountDto {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Newlines inside a nested value gain four spaces so its later lines sit under this object's
    // field indent. A null value prints as the literal text null.
    return o.toString().replace("\n", "\n    ");
  }
}
