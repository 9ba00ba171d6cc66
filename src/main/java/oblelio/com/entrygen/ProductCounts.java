/*
 * Holds three strings, a cover image link, a name and a model, for one product entry. Each is read
 * and written through a plain setter or a chaining method that returns this. Gson maps each field
 * to the JSON key in its annotation. equals, hashCode and toString walk all three fields in the
 * same order. ProductLibraryCount compares its lists element by element through this equals.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class ProductCounts {
    /**
     * The JSON key is coveImg, spelled as the field is, while ProductDto uses coverImg. JSON
     * written from one class therefore does not fill the other's cover field.
     */
    @SerializedName("coveImg")
  private String coveImg = null;

    @SerializedName("name")
  private String name = null;

    @SerializedName("model")
  private String model = null;

  /**
   * Assigns and returns this, so an entry can be built in one expression, e.g. new
   * ProductCounts().name(n).model(m).
   */
  public ProductCounts coveImg(String coveImg) {
    this.coveImg = coveImg;
    return this;
  }

   /**
   * Get coveImg
   * @return coveImg
  **/
  @ApiModelProperty(value = "")
  public String getCoveImg() {
    return coveImg;
  }

  public void setCoveImg(String coveImg) {
    this.coveImg = coveImg;
  }

  public ProductCounts name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ProductCounts model(String model) {
    this.model = model;
    return this;
  }

   /**
   * Get model
   * @return model
  **/
  @ApiModelProperty(value = "")
  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductCounts productCounts = (ProductCounts) o;
    // All three fields must match, and Objects.equals treats null as equal only to null.
    return Objects.equals(this.coveImg, productCounts.coveImg) &&
        Objects.equals(this.name, productCounts.name) &&
        Objects.equals(this.model, productCounts.model);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal entries always produce the same
    // hash.
    return Objects.hash(coveImg, name, model);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductCounts {\n");
    
    sb.append("    coveImg: ").append(toIndentedString(coveImg)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    model: ").append(toIndentedString(model)).append("\n");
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
    // Each embedded newline is followed by four spaces. For example, a name "a\nb" prints as a,
    // then four spaces and b on the next line.
    return o.toString().replace("\n", "\n    ");
  }
}
