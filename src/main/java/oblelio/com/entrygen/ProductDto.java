/*
 * Describes one product card: its id, owning library id, usage counters and a per-user collected
 * flag. It also holds display images, descriptive text, linked resources and share settings. Each
 * of the nineteen fields has a chaining method that sets it and returns this, a setter and a
 * getter. Gson reads and writes the fields under the names given in their annotations. equals,
 * hashCode and toString each list every field in declaration order, so a new field has to be added
 * to all three as well as to the accessors.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "单卡片详情")
public class ProductDto {
    /**
     * The id is held as a String, while libraryId is an Integer. The productId carried by
     * ProductCountDto is also a String.
     */
    @SerializedName("id")
  private String id = null;

    @SerializedName("libraryId")
  private Integer libraryId = null;

    /**
     * browse, share, collect and download are boxed Integers that start as null. A counter that
     * was never sent therefore stays distinct from a count of zero. Nothing here checks that a
     * counter is non-negative.
     */
    @SerializedName("browse")
  private Integer browse = null;

    @SerializedName("share")
  private Integer share = null;

    @SerializedName("collect")
  private Integer collect = null;

    /**
     * A boxed Boolean gives three states: true, false, and null when the flag was never set or
     * sent.
     */
    @SerializedName("isCollect")
  private Boolean isCollect = null;

    @SerializedName("download")
  private Integer download = null;

    @SerializedName("name")
  private String name = null;

    /**
     * coverImg and homeImg are separate image links. Setting one never touches the other, and
     * equality compares them independently.
     */
    @SerializedName("coverImg")
  private String coverImg = null;

    @SerializedName("homeImg")
  private String homeImg = null;

    @SerializedName("model")
  private String model = null;

    @SerializedName("description")
  private String description = null;

    /**
     * pdf, url, arPackage and vectorUrl are stored as plain strings without any format check, so
     * whatever text is supplied is kept as given.
     */
    @SerializedName("pdf")
  private String pdf = null;

    @SerializedName("url")
  private String url = null;

    @SerializedName("arPackage")
  private String arPackage = null;

    /**
     * shareImg, shareTitle and shareName make up the share settings. Each can be null
     * independently of the others.
     */
    @SerializedName("shareImg")
  private String shareImg = null;

    @SerializedName("shareTitle")
  private String shareTitle = null;

    @SerializedName("shareName")
  private String shareName = null;

    @SerializedName("vectorUrl")
  private String vectorUrl = null;

  /**
   * Each chaining method assigns and returns this, so a card can be built in one expression, e.g.
   * new ProductDto().id("p1").browse(0).isCollect(false).
   */
  public ProductDto id(String id) {
    this.id = id;
    return this;
  }

   /**
   * 单品Id
   * @return id
  **/
  @ApiModelProperty(value = "单品Id")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ProductDto libraryId(Integer libraryId) {
    this.libraryId = libraryId;
    return this;
  }

   /**
   * 产品库Id
   * @return libraryId
  **/
  @ApiModelProperty(value = "产品库Id")
  public Integer getLibraryId() {
    return libraryId;
  }

  public void setLibraryId(Integer libraryId) {
    this.libraryId = libraryId;
  }

  public ProductDto browse(Integer browse) {
    this.browse = browse;
    return this;
  }

   /**
   * 浏览次数
   * @return browse
  **/
  @ApiModelProperty(value = "浏览次数")
  public Integer getBrowse() {
    return browse;
  }

  public void setBrowse(Integer browse) {
    this.browse = browse;
  }

  public ProductDto share(Integer share) {
    this.share = share;
    return this;
  }

   /**
   * 分享次数
   * @return share
  **/
  @ApiModelProperty(value = "分享次数")
  public Integer getShare() {
    return share;
  }

  public void setShare(Integer share) {
    this.share = share;
  }

  /**
   * collect is the stored count, while isCollect is the separate per-user flag. Updating one does
   * not change the other.
   */
  public ProductDto collect(Integer collect) {
    this.collect = collect;
    return this;
  }

   /**
   * 收藏次数
   * @return collect
  **/
  @ApiModelProperty(value = "收藏次数")
  public Integer getCollect() {
    return collect;
  }

  public void setCollect(Integer collect) {
    this.collect = collect;
  }

  /**
   * The chaining method keeps the field name isCollect. The getter is isIsCollect because it adds
   * the bean prefix "is" to the capitalised field name.
   */
  public ProductDto isCollect(Boolean isCollect) {
    this.isCollect = isCollect;
    return this;
  }

   /**
   * 用户是否收藏当前单品
   * @return isCollect
  **/
  @ApiModelProperty(value = "用户是否收藏当前单品")
  public Boolean isIsCollect() {
    return isCollect;
  }

  public void setIsCollect(Boolean isCollect) {
    this.isCollect = isCollect;
  }

  public ProductDto download(Integer download) {
    this.download = download;
    return this;
  }

   /**
   * 下载次数
   * @return download
  **/
  @ApiModelProperty(value = "下载次数")
  public Integer getDownload() {
    return download;
  }

  public void setDownload(Integer download) {
    this.download = download;
  }

  /**
   * Name, model and description are free text with no length limit. They pass unchanged into
   * toString, where any line breaks get re-indented.
   */
  public ProductDto name(String name) {
    this.name = name;
    return this;
  }

   /**
   * 单品名称
   * @return name
  **/
  @ApiModelProperty(value = "单品名称")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ProductDto coverImg(String coverImg) {
    this.coverImg = coverImg;
    return this;
  }

   /**
   * 封面图 (首页那个小的)
   * @return coverImg
  **/
  @ApiModelProperty(value = "封面图 (首页那个小的)")
  public String getCoverImg() {
    return coverImg;
  }

  public void setCoverImg(String coverImg) {
    this.coverImg = coverImg;
  }

  public ProductDto homeImg(String homeImg) {
    this.homeImg = homeImg;
    return this;
  }

   /**
   * 单品主页图面(PDF,3D封面图)
   * @return homeImg
  **/
  @ApiModelProperty(value = "单品主页图面(PDF,3D封面图)")
  public String getHomeImg() {
    return homeImg;
  }

  public void setHomeImg(String homeImg) {
    this.homeImg = homeImg;
  }

  public ProductDto model(String model) {
    this.model = model;
    return this;
  }

   /**
   * 单品型号
   * @return model
  **/
  @ApiModelProperty(value = "单品型号")
  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public ProductDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * 描述
   * @return description
  **/
  @ApiModelProperty(value = "描述")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ProductDto pdf(String pdf) {
    this.pdf = pdf;
    return this;
  }

   /**
   * PDF链接
   * @return pdf
  **/
  @ApiModelProperty(value = "PDF链接")
  public String getPdf() {
    return pdf;
  }

  public void setPdf(String pdf) {
    this.pdf = pdf;
  }

  public ProductDto url(String url) {
    this.url = url;
    return this;
  }

   /**
   * 3D模型链接
   * @return url
  **/
  @ApiModelProperty(value = "3D模型链接")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public ProductDto arPackage(String arPackage) {
    this.arPackage = arPackage;
    return this;
  }

   /**
   * AR信息
   * @return arPackage
  **/
  @ApiModelProperty(value = "AR信息")
  public String getArPackage() {
    return arPackage;
  }

  public void setArPackage(String arPackage) {
    this.arPackage = arPackage;
  }

  public ProductDto shareImg(String shareImg) {
    this.shareImg = shareImg;
    return this;
  }

   /**
   * 微信分享图片
   * @return shareImg
  **/
  @ApiModelProperty(value = "微信分享图片")
  public String getShareImg() {
    return shareImg;
  }

  public void setShareImg(String shareImg) {
    this.shareImg = shareImg;
  }

  public ProductDto shareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
    return this;
  }

   /**
   * 微信分享描述
   * @return shareTitle
  **/
  @ApiModelProperty(value = "微信分享描述")
  public String getShareTitle() {
    return shareTitle;
  }

  public void setShareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
  }

  public ProductDto shareName(String shareName) {
    this.shareName = shareName;
    return this;
  }

   /**
   * 微信分享名称
   * @return shareName
  **/
  @ApiModelProperty(value = "微信分享名称")
  public String getShareName() {
    return shareName;
  }

  public void setShareName(String shareName) {
    this.shareName = shareName;
  }

  /**
   * vectorUrl is the last declared field, so it is the last one compared in equals, hashed, and
   * printed.
   */
  public ProductDto vectorUrl(String vectorUrl) {
    this.vectorUrl = vectorUrl;
    return this;
  }

   /**
   * vector地址
   * @return vectorUrl
  **/
  @ApiModelProperty(value = "vector地址")
  public String getVectorUrl() {
    return vectorUrl;
  }

  public void setVectorUrl(String vectorUrl) {
    this.vectorUrl = vectorUrl;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requiring an exact class match means a subclass of ProductDto never equals a plain
    // ProductDto, even when every field is identical.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductDto productDto = (ProductDto) o;
    // Stops at the first differing field, starting with id. Two cards with different ids return
    // false without the rest being compared. A null field matches only null.
    return Objects.equals(this.id, productDto.id) &&
        Objects.equals(this.libraryId, productDto.libraryId) &&
        Objects.equals(this.browse, productDto.browse) &&
        Objects.equals(this.share, productDto.share) &&
        Objects.equals(this.collect, productDto.collect) &&
        Objects.equals(this.isCollect, productDto.isCollect) &&
        Objects.equals(this.download, productDto.download) &&
        Objects.equals(this.name, productDto.name) &&
        Objects.equals(this.coverImg, productDto.coverImg) &&
        Objects.equals(this.homeImg, productDto.homeImg) &&
        Objects.equals(this.model, productDto.model) &&
        Objects.equals(this.description, productDto.description) &&
        Objects.equals(this.pdf, productDto.pdf) &&
        Objects.equals(this.url, productDto.url) &&
        Objects.equals(this.arPackage, productDto.arPackage) &&
        Objects.equals(this.shareImg, productDto.shareImg) &&
        Objects.equals(this.shareTitle, productDto.shareTitle) &&
        Objects.equals(this.shareName, productDto.shareName) &&
        Objects.equals(this.vectorUrl, productDto.vectorUrl);
  }

  @Override
  public int hashCode() {
    // Hashes all nineteen fields in declaration order. A card stored as a HashMap key or HashSet
    // member must not be changed afterwards, because any setter changes its hash and the entry can
    // no longer be found.
    return Objects.hash(id, libraryId, browse, share, collect, isCollect, download, name, coverImg, homeImg, model, description, pdf, url, arPackage, shareImg, shareTitle, shareName, vectorUrl);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Writes one line per field, each indented four spaces and ending in a newline, then the
    // closing brace on its own line. A null field shows as null.
    sb.append("class ProductDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    libraryId: ").append(toIndentedString(libraryId)).append("\n");
    sb.append("    browse: ").append(toIndentedString(browse)).append("\n");
    sb.append("    share: ").append(toIndentedString(share)).append("\n");
    sb.append("    collect: ").append(toIndentedString(collect)).append("\n");
    sb.append("    isCollect: ").append(toIndentedString(isCollect)).append("\n");
    sb.append("    download: ").append(toIndentedString(download)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    coverImg: ").append(toIndentedString(coverImg)).append("\n");
    sb.append("    homeImg: ").append(toIndentedString(homeImg)).append("\n");
    sb.append("    model: ").append(toIndentedString(model)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    pdf: ").append(toIndentedString(pdf)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    arPackage: ").append(toIndentedString(arPackage)).append("\n");
    sb.append("    shareImg: ").append(toIndentedString(shareImg)).append("\n");
    sb.append("    shareTitle: ").append(toIndentedString(shareTitle)).append("\n");
    sb.append("    shareName: ").append(toIndentedString(shareName)).append("\n");
    sb.append("    vectorUrl: ").append(toIndentedString(vectorUrl)).append("\n");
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
    // A description containing newlines keeps its later lines indented by four spaces, so the dump
    // stays aligned under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
