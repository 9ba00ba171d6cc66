/*
 * Holds one product entry as Gson reads it from or writes it to JSON, and @SerializedName binds
 * each field to the key of the same name. Every field starts null, so a key missing from the JSON
 * leaves its field null rather than giving it a default. Each field has three accessors: a
 * chaining setter that returns this, a getter and a plain setter. The Boolean flag's getter is
 * named isIsCollect, not getIsCollect.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** One product in a browsing history or a favourites folder. */
@ApiModel(description = "浏览记录")
public class BrowsingHistoryDto {
    /**
     * productId holds the product as a String. ProductWebDto has the same fields but reads its id
     * from the key "id" instead.
     */
    @SerializedName("productId")
    private String productId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("model")
    private String model = null;

    @SerializedName("coverImg")
    private String coverImg = null;

    @SerializedName("homeImg")
    private String homeImg = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("pdf")
    private String pdf = null;

    /**
     * Boxed Boolean with three states: true, false, and null when the key is absent. Unboxing a
     * null value into boolean throws NullPointerException.
     */
    @SerializedName("isCollect")
    private Boolean isCollect = null;

    /**
     * Returns this, so new BrowsingHistoryDto().productId(a).name(b) fills two fields in one
     * expression.
     */
    public BrowsingHistoryDto productId(String productId) {
        this.productId = productId;
        return this;
    }

    @ApiModelProperty(value = "单品Id")
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BrowsingHistoryDto name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BrowsingHistoryDto model(String model) {
        this.model = model;
        return this;
    }

    @ApiModelProperty(value = "型号")
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BrowsingHistoryDto coverImg(String coverImg) {
        this.coverImg = coverImg;
        return this;
    }

    @ApiModelProperty(value = "封面图")
    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public BrowsingHistoryDto homeImg(String homeImg) {
        this.homeImg = homeImg;
        return this;
    }

    @ApiModelProperty(value = "首页图")
    public String getHomeImg() {
        return homeImg;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public BrowsingHistoryDto url(String url) {
        this.url = url;
        return this;
    }

    @ApiModelProperty(value = "3D地址")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BrowsingHistoryDto pdf(String pdf) {
        this.pdf = pdf;
        return this;
    }

    @ApiModelProperty(value = "PDF地址")
    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public BrowsingHistoryDto isCollect(Boolean isCollect) {
        this.isCollect = isCollect;
        return this;
    }

    @ApiModelProperty(value = "是否收藏")
    public Boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }
}
