/*
 * Holds one visitor statistics result as a Gson-mapped bean: six counters, three String fields
 * each paired with an Integer total, and a list of VisitorPolygonalchart points. Callers fill it
 * either through the void setters or through the same-named fluent methods that return this for
 * chaining, and Gson can fill it directly from JSON by field. No field is computed from another,
 * so every value is exactly what was set or read. equals, hashCode and toString all cover the same
 * eleven fields, which keeps them consistent when a field is added to one of them.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * VisitorDto
 */

public class VisitorDto {
    /**
     * Boxed Integer with a null default, so a key missing from the JSON stays null instead of
     * becoming 0 and callers can tell "not sent" from zero.
     */
    @SerializedName("visitor")
    private Integer visitor = null;

    @SerializedName("unregistered")
    private Integer unregistered = null;

    @SerializedName("newVisitor")
    private Integer newVisitor = null;

    /**
     * Stored as given; nothing here derives it from visitor and newVisitor, so whoever builds the
     * object must keep the two in step.
     */
    @SerializedName("newVisitorProportion")
    private Integer newVisitorProportion = null;

    /**
     * The String fields app, weChat and other each sit beside an Integer total with the same
     * prefix; the class enforces no link between a label and its total.
     */
    @SerializedName("app")
    private String app = null;

    @SerializedName("appSum")
    private Integer appSum = null;

    @SerializedName("weChat")
    private String weChat = null;

    @SerializedName("weChatSum")
    private Integer weChatSum = null;

    @SerializedName("other")
    private String other = null;

    @SerializedName("otherSum")
    private Integer otherSum = null;

    /**
     * Stays null until list() or setList assigns it or addListItem creates it, so readers of
     * getList must handle null as well as an empty list.
     */
    @SerializedName("list")
    private List<VisitorPolygonalchart> list = null;

    /**
     * Fluent form of setVisitor: it assigns the field and returns this, so calls chain, e.g. new
     * VisitorDto().visitor(5).newVisitor(2).
     */
    public VisitorDto visitor(Integer visitor) {
        this.visitor = visitor;
        return this;
    }

    /**
     * The Swagger annotation carries an empty description, so the API docs show the property with
     * no text.
     */
    @ApiModelProperty("")
    public Integer getVisitor() {
        return visitor;
    }

    public void setVisitor(Integer visitor) {
        this.visitor = visitor;
    }

    public VisitorDto unregistered(Integer unregistered) {
        this.unregistered = unregistered;
        return this;
    }

    @ApiModelProperty("")
    public Integer getUnregistered() {
        return unregistered;
    }

    public void setUnregistered(Integer unregistered) {
        this.unregistered = unregistered;
    }

    public VisitorDto newVisitor(Integer newVisitor) {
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

    public VisitorDto newVisitorProportion(Integer newVisitorProportion) {
        this.newVisitorProportion = newVisitorProportion;
        return this;
    }

    @ApiModelProperty("")
    public Integer getNewVisitorProportion() {
        return newVisitorProportion;
    }

    public void setNewVisitorProportion(Integer newVisitorProportion) {
        this.newVisitorProportion = newVisitorProportion;
    }

    public VisitorDto app(String app) {
        this.app = app;
        return this;
    }

    @ApiModelProperty("")
    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public VisitorDto appSum(Integer appSum) {
        this.appSum = appSum;
        return this;
    }

    @ApiModelProperty("")
    public Integer getAppSum() {
        return appSum;
    }

    public void setAppSum(Integer appSum) {
        this.appSum = appSum;
    }

    public VisitorDto weChat(String weChat) {
        this.weChat = weChat;
        return this;
    }

    @ApiModelProperty("")
    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public VisitorDto weChatSum(Integer weChatSum) {
        this.weChatSum = weChatSum;
        return this;
    }

    @ApiModelProperty("")
    public Integer getWeChatSum() {
        return weChatSum;
    }

    public void setWeChatSum(Integer weChatSum) {
        this.weChatSum = weChatSum;
    }

    public VisitorDto other(String other) {
        this.other = other;
        return this;
    }

    @ApiModelProperty("")
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public VisitorDto otherSum(Integer otherSum) {
        this.otherSum = otherSum;
        return this;
    }

    @ApiModelProperty("")
    public Integer getOtherSum() {
        return otherSum;
    }

    public void setOtherSum(Integer otherSum) {
        this.otherSum = otherSum;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this object, in equals and in hashCode.
     */
    public VisitorDto list(List<VisitorPolygonalchart> list) {
        this.list = list;
        return this;
    }

    /**
     * Creates an ArrayList on first use so items can be appended when list was never set; if list
     * was set to a list that rejects add, the add call throws.
     */
    public VisitorDto addListItem(VisitorPolygonalchart listItem) {
        if (this.list == null) {
            this.list = new ArrayList<VisitorPolygonalchart>();
        }
        this.list.add(listItem);
        return this;
    }

    @ApiModelProperty("")
    public List<VisitorPolygonalchart> getList() {
        return list;
    }

    public void setList(List<VisitorPolygonalchart> list) {
        this.list = list;
    }


    /**
     * getClass() rather than instanceof means a subclass instance never equals a VisitorDto, and
     * Objects.equals treats two null fields as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VisitorDto visitorDto = (VisitorDto) o;
        // list compares through List.equals, which is element by element in order using
        // VisitorPolygonalchart.equals, so the same points in another order are unequal.
        return Objects.equals(this.visitor, visitorDto.visitor) &&
                Objects.equals(this.unregistered, visitorDto.unregistered) &&
                Objects.equals(this.newVisitor, visitorDto.newVisitor) &&
                Objects.equals(this.newVisitorProportion, visitorDto.newVisitorProportion) &&
                Objects.equals(this.app, visitorDto.app) &&
                Objects.equals(this.appSum, visitorDto.appSum) &&
                Objects.equals(this.weChat, visitorDto.weChat) &&
                Objects.equals(this.weChatSum, visitorDto.weChatSum) &&
                Objects.equals(this.other, visitorDto.other) &&
                Objects.equals(this.otherSum, visitorDto.otherSum) &&
                Objects.equals(this.list, visitorDto.list);
    }

    /**
     * Hashes the same eleven fields that equals compares, so equal objects always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(visitor, unregistered, newVisitor, newVisitorProportion, app, appSum, weChat, weChatSum, other, otherSum, list);
    }


    /**
     * Produces one "name: value" line per field, with nested objects such as the list's items
     * indented by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VisitorDto {\n");

        sb.append("    visitor: ").append(toIndentedString(visitor)).append("\n");
        sb.append("    unregistered: ").append(toIndentedString(unregistered)).append("\n");
        sb.append("    newVisitor: ").append(toIndentedString(newVisitor)).append("\n");
        sb.append("    newVisitorProportion: ").append(toIndentedString(newVisitorProportion)).append("\n");
        sb.append("    app: ").append(toIndentedString(app)).append("\n");
        sb.append("    appSum: ").append(toIndentedString(appSum)).append("\n");
        sb.append("    weChat: ").append(toIndentedString(weChat)).append("\n");
        sb.append("    weChatSum: ").append(toIndentedString(weChatSum)).append("\n");
        sb.append("    other: ").append(toIndentedString(other)).append("\n");
        sb.append("    otherSum: ").append(toIndentedString(otherSum)).append("\n");
        sb.append("    list: ").append(toIndentedString(list)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Pushes every line after the first four spaces right, e.g. "a\nb" becomes "a\n    b", so
        // a nested object's lines nest under its field name.
        return o.toString().replace("\n", "\n    ");
    }
}
