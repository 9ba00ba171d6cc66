/*
 * Pairs a library id and name with a version id and name and a begin and expire time, as a mutable
 * bean that Gson maps to and from JSON through the SerializedName keys. Each of the six fields has
 * a chained setter, a plain setter and a getter, and all of them store values unchecked. equals,
 * hashCode and toString each cover all six fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Product library service dto.
 */
@ApiModel(description = "Product library service dto.")

public class ProductLibraryServiceDto {
    @SerializedName("productLibraryName")
    private String productLibraryName = null;

    @SerializedName("versionName")
    private String versionName = null;

    /**
     * Both times are stored exactly as given, and nothing here requires either one to be set. A
     * reader must not assume that expireTime is later than beginTime.
     */
    @SerializedName("beginTime")
    private Date beginTime = null;

    @SerializedName("expireTime")
    private Date expireTime = null;

    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    @SerializedName("versionId")
    private Integer versionId = null;

    /**
     * Sets the name and returns this object, so calls such as new
     * ProductLibraryServiceDto().productLibraryId(3).versionId(5) build a complete value in one
     * expression.
     */
    public ProductLibraryServiceDto productLibraryName(String productLibraryName) {
        this.productLibraryName = productLibraryName;
        return this;
    }

    /**
     * 产品库名称
     *
     * @return productLibraryName
     **/
    @ApiModelProperty(value = "产品库名称")
    public String getProductLibraryName() {
        return productLibraryName;
    }

    public void setProductLibraryName(String productLibraryName) {
        this.productLibraryName = productLibraryName;
    }

    public ProductLibraryServiceDto versionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * 购买版本名称
     *
     * @return versionName
     **/
    @ApiModelProperty(value = "购买版本名称")
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public ProductLibraryServiceDto beginTime(Date beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    /**
     * 开始时间
     *
     * @return beginTime
     **/
    @ApiModelProperty(value = "开始时间")
    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public ProductLibraryServiceDto expireTime(Date expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * 结束时间
     *
     * @return expireTime
     **/
    @ApiModelProperty(value = "结束时间")
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public ProductLibraryServiceDto productLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
        return this;
    }

    /**
     * 产品库id
     *
     * @return productLibraryId
     **/
    @ApiModelProperty(value = "产品库id")
    public Integer getProductLibraryId() {
        return productLibraryId;
    }

    public void setProductLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
    }

    public ProductLibraryServiceDto versionId(Integer versionId) {
        this.versionId = versionId;
        return this;
    }

    /**
     * 购买版本id
     *
     * @return versionId
     **/
    @ApiModelProperty(value = "购买版本id")
    public Integer getVersionId() {
        return versionId;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }


    /**
     * Equal only for the same runtime class with all six fields matching through Objects.equals,
     * where two nulls count as a match. The Date fields compare by millisecond value, so two Dates
     * built from the same instant are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductLibraryServiceDto productLibraryServiceDto = (ProductLibraryServiceDto) o;
        return Objects.equals(this.productLibraryName, productLibraryServiceDto.productLibraryName) &&
                Objects.equals(this.versionName, productLibraryServiceDto.versionName) &&
                Objects.equals(this.beginTime, productLibraryServiceDto.beginTime) &&
                Objects.equals(this.expireTime, productLibraryServiceDto.expireTime) &&
                Objects.equals(this.productLibraryId, productLibraryServiceDto.productLibraryId) &&
                Objects.equals(this.versionId, productLibraryServiceDto.versionId);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects always hash alike. Changing a field
        // after the object is placed in a hash-based collection leaves it stored under its old
        // hash.
        return Objects.hash(productLibraryName, versionName, beginTime, expireTime, productLibraryId, versionId);
    }


    /**
     * Produces a header line, one indented line per field in declaration order, and a closing
     * brace. Null fields appear as the word null, and Dates appear in their default toString form.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductLibraryServiceDto {\n");

        sb.append("    productLibraryName: ").append(toIndentedString(productLibraryName)).append("\n");
        sb.append("    versionName: ").append(toIndentedString(versionName)).append("\n");
        sb.append("    beginTime: ").append(toIndentedString(beginTime)).append("\n");
        sb.append("    expireTime: ").append(toIndentedString(expireTime)).append("\n");
        sb.append("    productLibraryId: ").append(toIndentedString(productLibraryId)).append("\n");
        sb.append("    versionId: ").append(toIndentedString(versionId)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Null becomes the text null, and every line break in a value's text gains four spaces, so a
     * multi-line value stays indented under its field label.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
