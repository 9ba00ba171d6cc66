/*
 * Represents a link between one product and one product library, plus the link's own id, creation
 * time and creator user id, as a mutable DTO that Gson moves to and from JSON. Fields are set by
 * chaining fluent methods that return this, or by bean setters. equals and hashCode compare all
 * five fields, so two links joining the same product and library are unequal if their id or
 * creation time differ.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * 单品关联产品库关系表
 */
@ApiModel(description = "单品关联产品库关系表")
public class ProductOfLibraryDto {
    /**
     * 单品Id
     */
    @SerializedName("productId")
    private Integer productId = null;

    /**
     * 产品库Id
     */
    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    /**
     * Holds the caller's Date reference as given, so changing that Date outside this object
     * changes this DTO and its hash.
     */
    @SerializedName("creationTime")
    private Date creationTime = null;

    /**
     * A Long while the other ids are Integers; under Objects.equals, Integer.valueOf(1) and
     * Long.valueOf(1) are not equal, so these values cannot be compared with the Integer ids
     * directly.
     */
    @SerializedName("creatorUserId")
    private Long creatorUserId = null;

    /**
     * The link's own id, distinct from productId and productLibraryId; it is null until a fluent
     * method, a setter or Gson fills it.
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * 单品Id
     *
     * @param productId productId
     * @return ProductOfLibraryDto
     */
    public ProductOfLibraryDto productId(Integer productId) {
        // Returns this so a link can be built in one expression, e.g. new
        // ProductOfLibraryDto().productId(3).productLibraryId(8), leaving the other three fields
        // null.
        this.productId = productId;
        return this;
    }

    /**
     * 单品Id
     *
     * @return productId
     */
    @ApiModelProperty("单品Id")
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     * 产品库Id
     *
     * @param productLibraryId productLibraryId
     * @return ProductOfLibraryDto
     */
    public ProductOfLibraryDto productLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
        return this;
    }

    /**
     * 产品库Id
     *
     * @return productLibraryId
     */
    @ApiModelProperty("产品库Id")
    public Integer getProductLibraryId() {
        return productLibraryId;
    }

    public void setProductLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
    }

    /**
     * @param creationTime creationTime
     * @return ProductOfLibraryDto
     */
    public ProductOfLibraryDto creationTime(Date creationTime) {
        this.creationTime = creationTime;
        return this;
    }

    /**
     * @return creationTime
     */
    @ApiModelProperty("")
    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * @param creatorUserId creatorUserId
     * @return ProductOfLibraryDto
     */
    public ProductOfLibraryDto creatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
        return this;
    }

    /**
     * @return creatorUserId
     */
    @ApiModelProperty("")
    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    /**
     * @param id id
     * @return ProductOfLibraryDto
     */
    public ProductOfLibraryDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * @return id
     */
    @ApiModelProperty("")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Equal only for the exact same class with all five fields matching under Objects.equals,
     * where two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductOfLibraryDto productOfLibraryDto = (ProductOfLibraryDto) o;
        return Objects.equals(this.productId, productOfLibraryDto.productId) &&
                Objects.equals(this.productLibraryId, productOfLibraryDto.productLibraryId) &&
                Objects.equals(this.creationTime, productOfLibraryDto.creationTime) &&
                Objects.equals(this.creatorUserId, productOfLibraryDto.creatorUserId) &&
                Objects.equals(this.id, productOfLibraryDto.id);
    }

    /**
     * Hashes the same five fields as equals, so equal links hash alike. A link mutated while held
     * in a HashSet can no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productId, productLibraryId, creationTime, creatorUserId, id);
    }


    @Override
    public String toString() {
        // Prints one line per field, e.g. "    productId: 3", between the class header and a
        // closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductOfLibraryDto {\n");

        sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
        sb.append("    productLibraryId: ").append(toIndentedString(productLibraryId)).append("\n");
        sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
        sb.append("    creatorUserId: ").append(toIndentedString(creatorUserId)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents lines after the first by four spaces; a null field has already returned the text
        // null above.
        return o.toString().replace("\n", "\n    ");
    }
}
