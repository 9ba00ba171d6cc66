/*
 * Carries a lookup record for a single item as a Gson-mapped object: a name, a String id and a
 * separate Integer productId. The chained methods and the setters write the same three fields.
 * equals, hashCode and toString each read all three.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SmallRoutineSeekDto {

    @SerializedName("name")
    private String name = null;

    /**
     * Kept as a String while productId is an Integer. equals checks each id only against the same
     * field of the other object, never against each other.
     */
    @SerializedName("id")
    private String id = null;

    /**
     * A boxed Integer, so it is null when the JSON omits the key. Unboxing a null into an int
     * throws NullPointerException.
     */
    @SerializedName("productId")
    private Integer productId = null;

    public SmallRoutineSeekDto name(String name) {
        this.name = name;
        return this;
    }

     /**
     * 单品名称
     * @return name
    **/
    @ApiModelProperty("单品名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SmallRoutineSeekDto id(String id) {
        this.id = id;
        return this;
    }

     /**
     * 单品Id
     * @return id
    **/
    @ApiModelProperty("单品Id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SmallRoutineSeekDto productId(Integer productId) {
        this.productId = productId;
        return this;
    }

     /**
     * 获取
     * @return productId
    **/
    @ApiModelProperty("")
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance or any other type returns false here, as does null.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmallRoutineSeekDto smallRoutineSeekDto = (SmallRoutineSeekDto) o;
        return Objects.equals(this.name, smallRoutineSeekDto.name) &&
                Objects.equals(this.id, smallRoutineSeekDto.id) &&
                Objects.equals(this.productId, smallRoutineSeekDto.productId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, id, productId);
    }


    @Override
    public String toString() {
        return "class SmallRoutineSeekDto {\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    productId: " + toIndentedString(productId) + "\n" +
                "}";
    }


    /**
     * Indents continuation lines of a value by four spaces. The three fields here are String or
     * Integer, so only a name or id that contains a newline changes; for example "a\nb" prints as
     * "a\n    b".
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
