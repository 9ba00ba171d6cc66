/*
 * Holds one product library's display data as a mutable bean that Gson maps to and from JSON
 * through the SerializedName keys. Each field has a chained setter that returns this, a plain
 * setter and a getter, so callers can build an instance in one expression or fill it field by
 * field. The two list fields take single items through add helpers: the banner list starts empty,
 * while the product list starts null and is created on the first add. equals, hashCode and
 * toString all cover the same thirteen fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductLibraryInfoNoToken {
    /**
     * Gson reads and writes the JSON property named in SerializedName, not the Java field name.
     * Renaming the field leaves the JSON unchanged, while changing the key string changes the
     * format.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("describe")
    private String describe = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("coverImg")
    private String coverImg = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("colourId")
    private Integer colourId = null;

    /**
     * Starts as an empty list, unlike productList, so addBannerListItem can append straight away.
     * Passing null to bannerList or setBannerList removes that starting list, and a later add then
     * throws NullPointerException.
     */
    @SerializedName("bannerList")
    private List<UpdateBannerDto> bannerList = new ArrayList<UpdateBannerDto>();

    /**
     * Stays null until addProductListItem or a setter supplies a list, so getProductList can
     * return null on an object built with the no-argument constructor.
     */
    @SerializedName("productList")
    private List<BrowsingHistoryDto> productList = null;

    @SerializedName("validity")
    private Integer validity = null;

    @SerializedName("shareName")
    private String shareName = null;

    @SerializedName("logoImg")
    private String logoImg = null;

    @SerializedName("status")
    private Integer status = null;

    @SerializedName("code")
    private String code = null;

    /**
     * Stores the value and returns this same instance, so calls such as new
     * ProductLibraryInfoNoToken().id(1).title(t) chain. The other one-argument methods named after
     * fields work the same way.
     */
    public ProductLibraryInfoNoToken id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * 产品库Id
     *
     * @return id
     **/
    @ApiModelProperty(required = true, value = "产品库Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ProductLibraryInfoNoToken describe(String describe) {
        this.describe = describe;
        return this;
    }

    /**
     * 产品库介绍
     *
     * @return describe
     **/
    @ApiModelProperty(required = true, value = "产品库介绍")
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public ProductLibraryInfoNoToken logo(String logo) {
        this.logo = logo;
        return this;
    }

    /**
     * 产品库Logo(公司标志)
     *
     * @return logo
     **/
    @ApiModelProperty(required = true, value = "产品库Logo(公司标志)")
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ProductLibraryInfoNoToken coverImg(String coverImg) {
        this.coverImg = coverImg;
        return this;
    }

    /**
     * 封面图
     *
     * @return coverImg
     **/
    @ApiModelProperty(required = true, value = "封面图")
    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public ProductLibraryInfoNoToken title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 副标题，（封面文字）
     *
     * @return title
     **/
    @ApiModelProperty(required = true, value = "副标题，（封面文字）")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProductLibraryInfoNoToken colourId(Integer colourId) {
        this.colourId = colourId;
        return this;
    }

    /**
     * 色号Id
     *
     * @return colourId
     **/
    @ApiModelProperty(required = true, value = "色号Id")
    public Integer getColourId() {
        return colourId;
    }

    public void setColourId(Integer colourId) {
        this.colourId = colourId;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up here and in equals and hashCode.
     */
    public ProductLibraryInfoNoToken bannerList(List<UpdateBannerDto> bannerList) {
        this.bannerList = bannerList;
        return this;
    }

    /**
     * Appends to whatever list bannerList currently refers to. On a fresh object the first call
     * yields a one-element list. Unlike addProductListItem, no list is created here, so after
     * bannerList(null) this throws NullPointerException.
     */
    public ProductLibraryInfoNoToken addBannerListItem(UpdateBannerDto bannerListItem) {
        this.bannerList.add(bannerListItem);
        return this;
    }

    /**
     * banner列表
     *
     * @return bannerList
     **/
    @ApiModelProperty(required = true, value = "banner列表")
    public List<UpdateBannerDto> getBannerList() {
        // Returns the live list, so adding to the result changes this object's contents, equality
        // and hash code.
        return bannerList;
    }

    public void setBannerList(List<UpdateBannerDto> bannerList) {
        this.bannerList = bannerList;
    }

    public ProductLibraryInfoNoToken productList(List<BrowsingHistoryDto> productList) {
        this.productList = productList;
        return this;
    }

    public ProductLibraryInfoNoToken addProductListItem(BrowsingHistoryDto productListItem) {
        // Creates the list on first use, so one call on a fresh object gives a one-element list
        // instead of failing on the null field.
        if (this.productList == null) {
            this.productList = new ArrayList<BrowsingHistoryDto>();
        }
        this.productList.add(productListItem);
        return this;
    }

    /**
     * 单品列表
     *
     * @return productList
     **/
    @ApiModelProperty(value = "单品列表")
    public List<BrowsingHistoryDto> getProductList() {
        return productList;
    }

    public void setProductList(List<BrowsingHistoryDto> productList) {
        this.productList = productList;
    }

    public ProductLibraryInfoNoToken validity(Integer validity) {
        this.validity = validity;
        return this;
    }

    /**
     * 有效期
     *
     * @return validity
     **/
    @ApiModelProperty(required = true, value = "有效期")
    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public ProductLibraryInfoNoToken shareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    /**
     * 分享名称
     *
     * @return shareName
     **/
    @ApiModelProperty(required = true, value = "分享名称")
    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public ProductLibraryInfoNoToken logoImg(String logoImg) {
        this.logoImg = logoImg;
        return this;
    }

    /**
     * 二维码中间那个logo
     *
     * @return logoImg
     **/
    @ApiModelProperty(required = true, value = "二维码中间那个logo")
    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public ProductLibraryInfoNoToken status(Integer status) {
        this.status = status;
        return this;
    }

    /**
     * 产品库上下线，。 0下线，1上线
     *
     * @return status
     **/
    @ApiModelProperty(required = true, value = "产品库上下线，。 0下线，1上线")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ProductLibraryInfoNoToken code(String code) {
        this.code = code;
        return this;
    }

    /**
     * 永久的关联吗
     *
     * @return code
     **/
    @ApiModelProperty(required = true, value = "永久的关联吗")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Two objects are equal only when they have exactly the same class and all thirteen fields
     * match through Objects.equals. That method treats two nulls as equal and compares the lists
     * element by element in order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass rather than instanceof, a subclass instance never equals an
        // instance of this class, even when every field is identical.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductLibraryInfoNoToken productLibraryInfoNoToken = (ProductLibraryInfoNoToken) o;
        return Objects.equals(this.id, productLibraryInfoNoToken.id) &&
                Objects.equals(this.describe, productLibraryInfoNoToken.describe) &&
                Objects.equals(this.logo, productLibraryInfoNoToken.logo) &&
                Objects.equals(this.coverImg, productLibraryInfoNoToken.coverImg) &&
                Objects.equals(this.title, productLibraryInfoNoToken.title) &&
                Objects.equals(this.colourId, productLibraryInfoNoToken.colourId) &&
                Objects.equals(this.bannerList, productLibraryInfoNoToken.bannerList) &&
                Objects.equals(this.productList, productLibraryInfoNoToken.productList) &&
                Objects.equals(this.validity, productLibraryInfoNoToken.validity) &&
                Objects.equals(this.shareName, productLibraryInfoNoToken.shareName) &&
                Objects.equals(this.logoImg, productLibraryInfoNoToken.logoImg) &&
                Objects.equals(this.status, productLibraryInfoNoToken.status) &&
                Objects.equals(this.code, productLibraryInfoNoToken.code);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal objects get equal hash
        // codes. Every field is mutable, so changing one after the object is stored in a
        // hash-based collection leaves it filed under its old hash.
        return Objects.hash(id, describe, logo, coverImg, title, colourId, bannerList, productList, validity, shareName, logoImg, status, code);
    }


    /**
     * Prints one field per line, each indented four spaces inside a class header, and shows null
     * fields as the word null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductLibraryInfoNoToken {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    describe: ").append(toIndentedString(describe)).append("\n");
        sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
        sb.append("    coverImg: ").append(toIndentedString(coverImg)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    colourId: ").append(toIndentedString(colourId)).append("\n");
        sb.append("    bannerList: ").append(toIndentedString(bannerList)).append("\n");
        sb.append("    productList: ").append(toIndentedString(productList)).append("\n");
        sb.append("    validity: ").append(toIndentedString(validity)).append("\n");
        sb.append("    shareName: ").append(toIndentedString(shareName)).append("\n");
        sb.append("    logoImg: ").append(toIndentedString(logoImg)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Turns null into the text null and puts four extra spaces after every line break. A nested
     * value whose own toString spans three lines (header, field, closing brace) thus gets its
     * second and third lines pushed in to stay aligned under its label.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
