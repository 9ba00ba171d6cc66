/*
 * Holds one point of a visitor chart as a Gson-mapped bean: a time label plus visitor and
 * newVisitor counts. VisitorDto keeps a list of these, and its equals, hashCode and toString call
 * the methods here for each list item. All three fields start null and are set through void
 * setters or fluent methods that return this.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * VisitorPolygonalchart
 */

public class VisitorPolygonalchart {
    /**
     * A plain String with no parsing, so ordering or comparing points by time is left to the
     * caller.
     */
    @SerializedName("time")
    private String time = null;

    @SerializedName("visitor")
    private Integer visitor = null;

    @SerializedName("newVisitor")
    private Integer newVisitor = null;

    public VisitorPolygonalchart time(String time) {
        this.time = time;
        return this;
    }

    @ApiModelProperty("")
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public VisitorPolygonalchart visitor(Integer visitor) {
        this.visitor = visitor;
        return this;
    }

    @ApiModelProperty("")
    public Integer getVisitor() {
        return visitor;
    }

    public void setVisitor(Integer visitor) {
        this.visitor = visitor;
    }

    public VisitorPolygonalchart newVisitor(Integer newVisitor) {
        this.newVisitor = newVisitor;
        return this;
    }

    @ApiModelProperty("")
    public Integer getNewVisitor() {
        return newVisitor;
    }

    public void setNewVisitor(Integer newVisitor) {
        this.newVisitor = newVisitor;
    }


    /**
     * VisitorDto's list comparison calls this for each item, so changing the fields compared here
     * changes when two VisitorDto objects are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VisitorPolygonalchart visitorPolygonalchart = (VisitorPolygonalchart) o;
        return Objects.equals(this.time, visitorPolygonalchart.time) &&
                Objects.equals(this.visitor, visitorPolygonalchart.visitor) &&
                Objects.equals(this.newVisitor, visitorPolygonalchart.newVisitor);
    }

    /**
     * Same three fields as equals; VisitorDto's hashCode depends on it through the list.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, visitor, newVisitor);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VisitorPolygonalchart {\n");

        sb.append("    time: ").append(toIndentedString(time)).append("\n");
        sb.append("    visitor: ").append(toIndentedString(visitor)).append("\n");
        sb.append("    newVisitor: ").append(toIndentedString(newVisitor)).append("\n");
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
        // When printed inside VisitorDto's list, these lines get indented once more by
        // VisitorDto's own toIndentedString.
        return o.toString().replace("\n", "\n    ");
    }
}
