/*
 * Carries one order record as a mutable bean that Gson converts to and from JSON under the
 * SerializedName keys. Every field is nullable and starts null, and each has a chained setter
 * returning this, a plain setter and a getter. No field is a list and nothing is checked, so any
 * value, null included, is stored as given. equals and hashCode compare and hash all twelve
 * fields, and toString prints them in declaration order.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

public class ProductLibraryOrder {
    /**
     * Gson matches this key exactly as written, so JSON that carries the value under any other key
     * text leaves the field null.
     */
    @SerializedName("produntVersionsId")
    private Integer produntVersionsId = null;

    /**
     * Date objects are mutable and are stored and returned by reference. A caller that changes a
     * Date it passed in or got back also changes this order and its hash code.
     */
    @SerializedName("payTime")
    private Date payTime = null;

    @SerializedName("payType")
    private Integer payType = null;

    @SerializedName("payStatus")
    private Integer payStatus = null;

    @SerializedName("count")
    private Integer count = null;

    /**
     * A Double holds a binary floating-point value, and equals compares it through Double.equals.
     * For example, a value computed as 0.1 + 0.2 is 0.30000000000000004 and does not equal 0.3.
     */
    @SerializedName("amount")
    private Double amount = null;

    @SerializedName("orderCode")
    private String orderCode = null;

    @SerializedName("payOrder")
    private String payOrder = null;

    @SerializedName("channelId")
    private Integer channelId = null;

    @SerializedName("creationTime")
    private Date creationTime = null;

    /**
     * This is the only Long field. The other identifier fields are Integer, so a value above
     * 2147483647 fits here but not in id, channelId or produntVersionsId.
     */
    @SerializedName("creatorUserId")
    private Long creatorUserId = null;

    @SerializedName("id")
    private Integer id = null;

    /**
     * Sets the field and returns this order, so any of the twelve chained setters can follow in
     * one expression. The plain setters do the same assignment without returning anything.
     */
    public ProductLibraryOrder produntVersionsId(Integer produntVersionsId) {
        this.produntVersionsId = produntVersionsId;
        return this;
    }

    /**
     * Get produntVersionsId
     *
     * @return produntVersionsId
     **/
    @ApiModelProperty(value = "")
    public Integer getProduntVersionsId() {
        return produntVersionsId;
    }

    public void setProduntVersionsId(Integer produntVersionsId) {
        this.produntVersionsId = produntVersionsId;
    }

    public ProductLibraryOrder payTime(Date payTime) {
        this.payTime = payTime;
        return this;
    }

    /**
     * Get payTime
     *
     * @return payTime
     **/
    @ApiModelProperty(value = "")
    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public ProductLibraryOrder payType(Integer payType) {
        this.payType = payType;
        return this;
    }

    /**
     * Get payType
     *
     * @return payType
     **/
    @ApiModelProperty(value = "")
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public ProductLibraryOrder payStatus(Integer payStatus) {
        this.payStatus = payStatus;
        return this;
    }

    /**
     * Get payStatus
     *
     * @return payStatus
     **/
    @ApiModelProperty(value = "")
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public ProductLibraryOrder count(Integer count) {
        this.count = count;
        return this;
    }

    /**
     * Get count
     *
     * @return count
     **/
    @ApiModelProperty(value = "")
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public ProductLibraryOrder amount(Double amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Get amount
     *
     * @return amount
     **/
    @ApiModelProperty(value = "")
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public ProductLibraryOrder orderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    /**
     * Get orderCode
     *
     * @return orderCode
     **/
    @ApiModelProperty(value = "")
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public ProductLibraryOrder payOrder(String payOrder) {
        this.payOrder = payOrder;
        return this;
    }

    /**
     * Get payOrder
     *
     * @return payOrder
     **/
    @ApiModelProperty(value = "")
    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public ProductLibraryOrder channelId(Integer channelId) {
        this.channelId = channelId;
        return this;
    }

    /**
     * Get channelId
     *
     * @return channelId
     **/
    @ApiModelProperty(value = "")
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public ProductLibraryOrder creationTime(Date creationTime) {
        this.creationTime = creationTime;
        return this;
    }

    /**
     * Get creationTime
     *
     * @return creationTime
     **/
    @ApiModelProperty(value = "")
    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public ProductLibraryOrder creatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
        return this;
    }

    /**
     * Get creatorUserId
     *
     * @return creatorUserId
     **/
    @ApiModelProperty(value = "")
    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public ProductLibraryOrder id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    @ApiModelProperty(value = "")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * Returns true at once for the same reference, and false for null or any other runtime class.
     * Otherwise it is true only if all twelve fields match through Objects.equals; the two Date
     * fields compare by their millisecond values.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductLibraryOrder productLibraryOrder = (ProductLibraryOrder) o;
        return Objects.equals(this.produntVersionsId, productLibraryOrder.produntVersionsId) &&
                Objects.equals(this.payTime, productLibraryOrder.payTime) &&
                Objects.equals(this.payType, productLibraryOrder.payType) &&
                Objects.equals(this.payStatus, productLibraryOrder.payStatus) &&
                Objects.equals(this.count, productLibraryOrder.count) &&
                Objects.equals(this.amount, productLibraryOrder.amount) &&
                Objects.equals(this.orderCode, productLibraryOrder.orderCode) &&
                Objects.equals(this.payOrder, productLibraryOrder.payOrder) &&
                Objects.equals(this.channelId, productLibraryOrder.channelId) &&
                Objects.equals(this.creationTime, productLibraryOrder.creationTime) &&
                Objects.equals(this.creatorUserId, productLibraryOrder.creatorUserId) &&
                Objects.equals(this.id, productLibraryOrder.id);
    }

    @Override
    public int hashCode() {
        // Built from the same twelve fields as equals, with a null field contributing zero. Two
        // orders whose fields are all null therefore share one hash code, and editing any field
        // after insertion into a hash-based set or map changes the hash the order is filed under.
        return Objects.hash(produntVersionsId, payTime, payType, payStatus, count, amount, orderCode, payOrder, channelId, creationTime, creatorUserId, id);
    }


    /**
     * The Date fields print through Date.toString, which uses the default time zone of the JVM.
     * The same order can therefore print different text on machines set to different zones.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductLibraryOrder {\n");

        sb.append("    produntVersionsId: ").append(toIndentedString(produntVersionsId)).append("\n");
        sb.append("    payTime: ").append(toIndentedString(payTime)).append("\n");
        sb.append("    payType: ").append(toIndentedString(payType)).append("\n");
        sb.append("    payStatus: ").append(toIndentedString(payStatus)).append("\n");
        sb.append("    count: ").append(toIndentedString(count)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    orderCode: ").append(toIndentedString(orderCode)).append("\n");
        sb.append("    payOrder: ").append(toIndentedString(payOrder)).append("\n");
        sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
        sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
        sb.append("    creatorUserId: ").append(toIndentedString(creatorUserId)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Works like the matching helper in the other model classes: null becomes the text null, and
     * each line break in a value's text gains four spaces so multi-line values nest under their
     * label.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
