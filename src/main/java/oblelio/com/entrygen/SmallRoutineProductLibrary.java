/*
 * Holds one product library as a Gson-mapped data object: a name, a numeric id, a logo string, a
 * description and a list of SmallRoutineProductInfo items, each bound to a JSON key by
 * @SerializedName. The chained methods and the plain setters write the same fields. The chained
 * methods return the same instance, so calls can be strung together. equals, hashCode and toString
 * all read the same five fields, so a new field has to be added to all three to keep them
 * consistent.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmallRoutineProductLibrary {

    @SerializedName("productLibraryName")
    private String productLibraryName = null;

    @SerializedName("productLibraryId")
    private Integer productLibraryId = null;

    @SerializedName("productLibraryLogo")
    private String productLibraryLogo = null;

    @SerializedName("describe")
    private String describe = null;

    /**
     * Stays null until a list is set or the first item is added, so callers must check for null
     * before iterating. Under Gson's default settings a null field is left out of the serialized
     * JSON rather than written as an empty array.
     */
    @SerializedName("productInfos")
    private List<SmallRoutineProductInfo> productInfos = null;

    public SmallRoutineProductLibrary productLibraryName(String productLibraryName) {
        this.productLibraryName = productLibraryName;
        return this;
    }

     /**
     * 产品库名称
     * @return productLibraryName
    **/
    @ApiModelProperty("产品库名称")
    public String getProductLibraryName() {
        return productLibraryName;
    }

    public void setProductLibraryName(String productLibraryName) {
        this.productLibraryName = productLibraryName;
    }

    public SmallRoutineProductLibrary productLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
        return this;
    }

     /**
     * 产品库的Id
     * @return productLibraryId
    **/
    @ApiModelProperty("产品库的Id")
    public Integer getProductLibraryId() {
        return productLibraryId;
    }

    public void setProductLibraryId(Integer productLibraryId) {
        this.productLibraryId = productLibraryId;
    }

    public SmallRoutineProductLibrary productLibraryLogo(String productLibraryLogo) {
        this.productLibraryLogo = productLibraryLogo;
        return this;
    }

     /**
     * 产品库log
     * @return productLibraryLogo
    **/
    @ApiModelProperty("产品库log")
    public String getProductLibraryLogo() {
        return productLibraryLogo;
    }

    public void setProductLibraryLogo(String productLibraryLogo) {
        this.productLibraryLogo = productLibraryLogo;
    }

    public SmallRoutineProductLibrary describe(String describe) {
        this.describe = describe;
        return this;
    }

     /**
     * 描述
     * @return describe
    **/
    @ApiModelProperty("描述")
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * object and in its equals and hashCode results.
     */
    public SmallRoutineProductLibrary productInfos(List<SmallRoutineProductInfo> productInfos) {
        this.productInfos = productInfos;
        return this;
    }

    /**
     * Creates an ArrayList on first use and then appends. For example, two calls on a fresh object
     * give a two-element list in call order. A null item is appended as is. If the current list
     * came from productInfos or the setter and does not support add, such as an unmodifiable list,
     * the add throws UnsupportedOperationException.
     */
    public SmallRoutineProductLibrary addProductInfosItem(SmallRoutineProductInfo productInfosItem) {
        if (this.productInfos == null) {
            this.productInfos = new ArrayList<SmallRoutineProductInfo>();
        }
        this.productInfos.add(productInfosItem);
        return this;
    }

     /**
     * 单品
     * @return productInfos
    **/
    @ApiModelProperty("单品")
    public List<SmallRoutineProductInfo> getProductInfos() {
        // Returns the stored list, not a copy, so edits made through it change this object.
        return productInfos;
    }

    public void setProductInfos(List<SmallRoutineProductInfo> productInfos) {
        this.productInfos = productInfos;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // SmallRoutineProductLibrary, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmallRoutineProductLibrary smallRoutineProductLibrary = (SmallRoutineProductLibrary) o;
        // Objects.equals treats two nulls as equal. The list comparison goes element by element,
        // is order-sensitive and delegates to SmallRoutineProductInfo.equals.
        return Objects.equals(this.productLibraryName, smallRoutineProductLibrary.productLibraryName) &&
                Objects.equals(this.productLibraryId, smallRoutineProductLibrary.productLibraryId) &&
                Objects.equals(this.productLibraryLogo, smallRoutineProductLibrary.productLibraryLogo) &&
                Objects.equals(this.describe, smallRoutineProductLibrary.describe) &&
                Objects.equals(this.productInfos, smallRoutineProductLibrary.productInfos);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects hash alike. Every field is
        // mutable, so changing one after the object is stored in a HashSet or used as a HashMap
        // key leaves it in the wrong bucket.
        return Objects.hash(productLibraryName, productLibraryId, productLibraryLogo, describe, productInfos);
    }


    @Override
    public String toString() {
        return "class SmallRoutineProductLibrary {\n" +
                "    productLibraryName: " + toIndentedString(productLibraryName) + "\n" +
                "    productLibraryId: " + toIndentedString(productLibraryId) + "\n" +
                "    productLibraryLogo: " + toIndentedString(productLibraryLogo) + "\n" +
                "    describe: " + toIndentedString(describe) + "\n" +
                "    productInfos: " + toIndentedString(productInfos) + "\n" +
                "}";
    }


    /**
     * Puts four spaces after every newline in a value's text so nested multi-line output lines up
     * under its field. Example: a nested value printing as "class A {\n    x: 1\n}" becomes "class
     * A {\n        x: 1\n    }", moving its inner line to eight spaces and its closing brace to
     * four. A null value prints as the text null.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
