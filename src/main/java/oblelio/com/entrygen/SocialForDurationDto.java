/*
 * Pairs a social platform name with an average stay duration in a two-field Gson-mapped object.
 * Values are set through the chained methods or the setters, and equals, hashCode and toString all
 * work over both fields.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SocialForDurationDto {

    @SerializedName("social")
    private String social = null;

    /**
     * An Integer, so it cannot hold a fractional average: a computed 12.7 must be rounded or
     * truncated before it is stored. A missing key leaves null. No unit is fixed by this code.
     */
    @SerializedName("avgDur")
    private Integer avgDur = null;

    public SocialForDurationDto social(String social) {
        this.social = social;
        return this;
    }

     /**
     * 社交平台
     * @return social
    **/
    @ApiModelProperty("社交平台")
    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public SocialForDurationDto avgDur(Integer avgDur) {
        this.avgDur = avgDur;
        return this;
    }

     /**
     * 停留时间
     * @return avgDur
    **/
    @ApiModelProperty("停留时间")
    public Integer getAvgDur() {
        return avgDur;
    }

    public void setAvgDur(Integer avgDur) {
        this.avgDur = avgDur;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SocialForDurationDto socialForDurationDto = (SocialForDurationDto) o;
        // Both social and avgDur must match, compared null-safely. For example, two objects with a
        // null social and avgDur 30 are equal.
        return Objects.equals(this.social, socialForDurationDto.social) &&
                Objects.equals(this.avgDur, socialForDurationDto.avgDur);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects share a hash.
        return Objects.hash(social, avgDur);
    }


    @Override
    public String toString() {
        return "class SocialForDurationDto {\n" +
                "    social: " + toIndentedString(social) + "\n" +
                "    avgDur: " + toIndentedString(avgDur) + "\n" +
                "}";
    }


    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents lines after a newline by four spaces, which here matters only for a social name
        // that contains line breaks.
        return o.toString().replace("\n", "\n    ");
    }

}
