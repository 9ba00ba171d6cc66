/*
 * Holds one row of a per-platform visitor breakdown: a platform name, an Integer count and a
 * Double share, mapped to JSON keys by Gson. Nothing ties the share to the count. Each is set on
 * its own through the chained methods or the setters, and equals, hashCode and toString use all
 * three.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SocialForUvDto {

    @SerializedName("social")
    private String social = null;

    @SerializedName("num")
    private Integer num = null;

    /**
     * A Double share whose scale this code does not fix. For example, 25 of 100 visits could
     * arrive as 0.25 or as 25.0, so read it the way the producer writes it.
     */
    @SerializedName("perc")
    private Double perc = null;

    public SocialForUvDto social(String social) {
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

    public SocialForUvDto num(Integer num) {
        this.num = num;
        return this;
    }

     /**
     * 访问次数
     * @return num
    **/
    @ApiModelProperty("访问次数")
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public SocialForUvDto perc(Double perc) {
        this.perc = perc;
        return this;
    }

     /**
     * 占比
     * @return perc
    **/
    @ApiModelProperty("占比")
    public Double getPerc() {
        return perc;
    }

    public void setPerc(Double perc) {
        this.perc = perc;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SocialForUvDto socialForUvDto = (SocialForUvDto) o;
        // perc compares through Double.equals, which matches exact bit patterns. So 0.1 + 0.2 and
        // 0.3 are unequal, NaN equals NaN, and 0.0 differs from -0.0.
        return Objects.equals(this.social, socialForUvDto.social) &&
                Objects.equals(this.num, socialForUvDto.num) &&
                Objects.equals(this.perc, socialForUvDto.perc);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, with a null field contributing 0, so equal
        // rows share a hash.
        return Objects.hash(social, num, perc);
    }


    @Override
    public String toString() {
        return "class SocialForUvDto {\n" +
                "    social: " + toIndentedString(social) + "\n" +
                "    num: " + toIndentedString(num) + "\n" +
                "    perc: " + toIndentedString(perc) + "\n" +
                "}";
    }


    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Continuation lines are pushed in by four spaces. A null count or share prints as the
        // text null.
        return o.toString().replace("\n", "\n    ");
    }

}
