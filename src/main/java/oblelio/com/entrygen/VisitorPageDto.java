/*
 * Carries one paged visitor query as a Gson-mapped bean: the same productLibraryId and scope
 * fields as VisitorReqDto plus skipCount and maxResultCount. Values are set through void setters
 * or chainable fluent methods, and all four start null. equals, hashCode and toString each cover
 * exactly these four fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * VisitorPageDto
 */

public class VisitorPageDto {
    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    @SerializedName("scope")
    private String scope = null;

    /**
     * No range check is done, so negative or null values pass through unchanged to whatever reads
     * this object.
     */
    @SerializedName("skipCount")
    private Integer skipCount = null;

    /**
     * Also unchecked and nullable; nothing in this class relates it to skipCount.
     */
    @SerializedName("maxResultCount")
    private Integer maxResultCount = null;

    /**
     * Returns this after assigning, so a query can be built in one chain, e.g. new
     * VisitorPageDto().productLibraryId(1).skipCount(0).maxResultCount(10).
     */
    public VisitorPageDto productLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
        return this;
    }

    @ApiModelProperty("")
    public Integer getProductLibraryId() {
        return productLibraryId;
    }

    public void setProductLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
    }

    public VisitorPageDto scope(String scope) {
        this.scope = scope;
        return this;
    }

    @ApiModelProperty("")
    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public VisitorPageDto skipCount(Integer skipCount) {
        this.skipCount = skipCount;
        return this;
    }

    @ApiModelProperty("")
    public Integer getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(Integer skipCount) {
        this.skipCount = skipCount;
    }

    public VisitorPageDto maxResultCount(Integer maxResultCount) {
        this.maxResultCount = maxResultCount;
        return this;
    }

    @ApiModelProperty("")
    public Integer getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(Integer maxResultCount) {
        this.maxResultCount = maxResultCount;
    }


    /**
     * Two pages are equal only when all four fields match, so the same filter with a different
     * skipCount is a different object for equality.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VisitorPageDto visitorPageDto = (VisitorPageDto) o;
        return Objects.equals(this.productLibraryId, visitorPageDto.productLibraryId) &&
                Objects.equals(this.scope, visitorPageDto.scope) &&
                Objects.equals(this.skipCount, visitorPageDto.skipCount) &&
                Objects.equals(this.maxResultCount, visitorPageDto.maxResultCount);
    }

    /**
     * Hashes the same four fields as equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productLibraryId, scope, skipCount, maxResultCount);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VisitorPageDto {\n");

        sb.append("    productLibraryId: ").append(toIndentedString(productLibraryId)).append("\n");
        sb.append("    scope: ").append(toIndentedString(scope)).append("\n");
        sb.append("    skipCount: ").append(toIndentedString(skipCount)).append("\n");
        sb.append("    maxResultCount: ").append(toIndentedString(maxResultCount)).append("\n");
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
        // Only indents line breaks; one-line values such as these Integers print unchanged, and
        // null prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
