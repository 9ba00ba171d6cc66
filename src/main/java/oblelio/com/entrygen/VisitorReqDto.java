/*
 * Carries a visitor request as a Gson-mapped bean with productLibraryId and scope, both starting
 * null. Values are set through void setters or fluent methods that return this. VisitorPageDto
 * repeats these two fields and adds paging counts.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * VisitorReqDto
 */

public class VisitorReqDto {
    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    /**
     * Any String is accepted; nothing here checks its value against a fixed set.
     */
    @SerializedName("scope")
    private String scope = null;

    public VisitorReqDto productLibraryId(Integer productLibraryId) {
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

    public VisitorReqDto scope(String scope) {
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


    /**
     * Two requests are equal when both fields match under Objects.equals, where null equals only
     * null.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VisitorReqDto visitorReqDto = (VisitorReqDto) o;
        return Objects.equals(this.productLibraryId, visitorReqDto.productLibraryId) &&
                Objects.equals(this.scope, visitorReqDto.scope);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productLibraryId, scope);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VisitorReqDto {\n");

        sb.append("    productLibraryId: ").append(toIndentedString(productLibraryId)).append("\n");
        sb.append("    scope: ").append(toIndentedString(scope)).append("\n");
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
        // Returns the text null for a null field; otherwise it indents each line after the first
        // by four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
