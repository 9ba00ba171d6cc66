/*
 * Aggregates dashboard figures: a visit total, a share total, a new-user total and two lists of
 * ProductCounts entries. Each list starts as null. It can be replaced whole through its chaining
 * method or setter, or grown one item at a time by its add method, which creates an ArrayList on
 * first use. equals and hashCode defer to List.equals and List.hashCode. Two instances are equal
 * only when their lists hold equal entries in the same order.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "首页统计")
public class ProductLibraryCount {
    @SerializedName("visitCount")
  private Integer visitCount = null;

    /**
     * The list is stored by reference, not copied. Changes made through the caller's list, or
     * through the list returned by getVisitProduct, show up here.
     */
    @SerializedName("visitProduct")
  private List<ProductCounts> visitProduct = null;

    @SerializedName("share")
  private Integer share = null;

    @SerializedName("shareProduct")
  private List<ProductCounts> shareProduct = null;

    @SerializedName("newUser")
  private Integer newUser = null;

  public ProductLibraryCount visitCount(Integer visitCount) {
    this.visitCount = visitCount;
    return this;
  }

   /**
   * 访问数量
   * @return visitCount
  **/
  @ApiModelProperty(value = "访问数量")
  public Integer getVisitCount() {
    return visitCount;
  }

  public void setVisitCount(Integer visitCount) {
    this.visitCount = visitCount;
  }

  /**
   * Replaces the whole list, discarding any items added earlier with addVisitProductItem, and
   * returns this for chaining.
   */
  public ProductLibraryCount visitProduct(List<ProductCounts> visitProduct) {
    this.visitProduct = visitProduct;
    return this;
  }

  /**
   * Appends one entry and returns this. On a fresh object, the first call yields a one-item list.
   * If a setter stored a fixed-size list, such as one from Arrays.asList, add throws
   * UnsupportedOperationException.
   */
  public ProductLibraryCount addVisitProductItem(ProductCounts visitProductItem) {
    // Because the list is created only here, getVisitProduct keeps returning null, not an empty
    // list, until the first item is added.
    if (this.visitProduct == null) {
      this.visitProduct = new ArrayList<ProductCounts>();
    }
    this.visitProduct.add(visitProductItem);
    return this;
  }

   /**
   * 单品访问前五
   * @return visitProduct
  **/
  @ApiModelProperty(value = "单品访问前五")
  public List<ProductCounts> getVisitProduct() {
    return visitProduct;
  }

  public void setVisitProduct(List<ProductCounts> visitProduct) {
    this.visitProduct = visitProduct;
  }

  public ProductLibraryCount share(Integer share) {
    this.share = share;
    return this;
  }

   /**
   * 分享数量
   * @return share
  **/
  @ApiModelProperty(value = "分享数量")
  public Integer getShare() {
    return share;
  }

  public void setShare(Integer share) {
    this.share = share;
  }

  public ProductLibraryCount shareProduct(List<ProductCounts> shareProduct) {
    this.shareProduct = shareProduct;
    return this;
  }

  /**
   * Uses the same lazy creation as addVisitProductItem. The two lists are independent, so adding a
   * share entry leaves visitProduct untouched.
   */
  public ProductLibraryCount addShareProductItem(ProductCounts shareProductItem) {
    if (this.shareProduct == null) {
      this.shareProduct = new ArrayList<ProductCounts>();
    }
    this.shareProduct.add(shareProductItem);
    return this;
  }

   /**
   * 分享前五
   * @return shareProduct
  **/
  @ApiModelProperty(value = "分享前五")
  public List<ProductCounts> getShareProduct() {
    return shareProduct;
  }

  public void setShareProduct(List<ProductCounts> shareProduct) {
    this.shareProduct = shareProduct;
  }

  public ProductLibraryCount newUser(Integer newUser) {
    this.newUser = newUser;
    return this;
  }

   /**
   * 新增用户数
   * @return newUser
  **/
  @ApiModelProperty(value = "新增用户数")
  public Integer getNewUser() {
    return newUser;
  }

  public void setNewUser(Integer newUser) {
    this.newUser = newUser;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductLibraryCount productLibraryCount = (ProductLibraryCount) o;
    // List fields compare by position using ProductCounts.equals, so [a, b] does not equal [b, a].
    // A null list does not equal an empty list.
    return Objects.equals(this.visitCount, productLibraryCount.visitCount) &&
        Objects.equals(this.visitProduct, productLibraryCount.visitProduct) &&
        Objects.equals(this.share, productLibraryCount.share) &&
        Objects.equals(this.shareProduct, productLibraryCount.shareProduct) &&
        Objects.equals(this.newUser, productLibraryCount.newUser);
  }

  @Override
  public int hashCode() {
    // A list's hash depends on its elements and their order. Adding an item changes the hash of
    // this object, so it must not be changed while it serves as a hash key.
    return Objects.hash(visitCount, visitProduct, share, shareProduct, newUser);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductLibraryCount {\n");
    
    sb.append("    visitCount: ").append(toIndentedString(visitCount)).append("\n");
    // The list's toString wraps its elements in brackets. Newlines from each ProductCounts dump
    // are indented four more spaces, so nested fields line up under visitProduct.
    sb.append("    visitProduct: ").append(toIndentedString(visitProduct)).append("\n");
    sb.append("    share: ").append(toIndentedString(share)).append("\n");
    sb.append("    shareProduct: ").append(toIndentedString(shareProduct)).append("\n");
    sb.append("    newUser: ").append(toIndentedString(newUser)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
