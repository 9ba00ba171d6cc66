/*
 * Carries one row of a product-library list as a mutable DTO that Gson moves to and from JSON and
 * that Swagger describes. The row holds an id, a name, a logo, an organization name and id, a user
 * name, a status, a clientId, a version, an expiry and an owner flag. createTime and expireTime
 * are plain Strings here, so whatever text the producer writes passes through without being
 * parsed. Each field has a fluent method that returns this and a bean setter, and both write the
 * same field. equals, hashCode and toString cover all twelve fields in the same order.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "我方管理人员获取的产品库列表")
public class ProductLibraryWebResultDto {

    /**
     * Id
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * 产品库名称
     */
    @SerializedName("name")
    private String name = null;

    /**
     * 产品库主页LOGO
     */
    @SerializedName("logo")
    private String logo = null;

    /**
     * 公司名称
     */
    @SerializedName("organizationName")
    private String organizationName = null;

    /**
     * 组织id
     */
    @SerializedName("organizationId")
    private Integer organizationId = null;

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String createTime = null;

    /**
     * 管理员用户名
     */
    @SerializedName("userName")
    private String userName = null;

    /**
     * 上下线状态
     */
    @SerializedName("status")
    private String status = null;

    /**
     * 3D卡片库id
     */
    @SerializedName("clientId")
    private String clientId = null;

    /**
     * 版本名称
     */
    @SerializedName("versions")
    private String versions = null;

    /**
     * 到期时间
     */
    @SerializedName("expireTime")
    private String expireTime = null;

    /**
     * 是否是所有者
     */
    @SerializedName("isOwner")
    private Boolean isOwner = null;

    /**
     * Id
     *
     * @param id id
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto id(Integer id) {
        // The id is an Integer wrapper, so null means it is not yet assigned. The method returns
        // this so calls chain, as in new ProductLibraryWebResultDto().id(1).name("lib").
        this.id = id;
        return this;
    }

    /**
     * Id
     *
     * @return id
     */
    @ApiModelProperty("Id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 产品库名称
     *
     * @param name name
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto name(String name) {
        this.name = name;
        return this;
    }

    /**
     * 产品库名称
     *
     * @return name
     */
    @ApiModelProperty("产品库名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 产品库主页LOGO
     *
     * @param logo logo
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto logo(String logo) {
        // The logo is kept as a plain String; nothing here checks its form.
        this.logo = logo;
        return this;
    }

    /**
     * 产品库主页LOGO
     *
     * @return logo
     */
    @ApiModelProperty("产品库主页LOGO")
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 公司名称
     *
     * @param organizationName organizationName
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto organizationName(String organizationName) {
        this.organizationName = organizationName;
        return this;
    }

    /**
     * 公司名称
     *
     * @return organizationName
     */
    @ApiModelProperty("公司名称")
    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * 组织id
     *
     * @param organizationId organizationId
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto organizationId(Integer organizationId) {
        // Stored separately from organizationName; nothing here ties the id to the name, so the
        // two can disagree if they are filled from different sources.
        this.organizationId = organizationId;
        return this;
    }

    /**
     * 组织id
     *
     * @return organizationId
     */
    @ApiModelProperty("公司名称")
    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * 创建时间
     *
     * @param createTime createTime
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto createTime(String createTime) {
        // Stored as text without parsing. equals therefore compares the raw strings, so the same
        // instant written in two different formats makes two objects unequal.
        this.createTime = createTime;
        return this;
    }

    /**
     * 创建时间
     *
     * @return createTime
     */
    @ApiModelProperty("创建列表")
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 管理员用户名
     *
     * @param userName userName
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 管理员用户名
     *
     * @return userName
     */
    @ApiModelProperty("管理员用户名")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 上下线状态
     *
     * @param status status
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto status(String status) {
        // Any text is accepted; no fixed set of status values is enforced here.
        this.status = status;
        return this;
    }

    /**
     * 上下线状态
     *
     * @return status
     */
    @ApiModelProperty("上下线状态")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 3D卡片库id
     *
     * @param clientId clientId
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto clientId(String clientId) {
        // clientId is a String while the other ids in this class are Integers, so it is compared
        // by text in equals.
        this.clientId = clientId;
        return this;
    }

    /**
     * 3D卡片库id
     *
     * @return clientId
     */
    @ApiModelProperty("3D卡片库id")
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * 版本名称
     *
     * @param versions versions
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto versions(String versions) {
        this.versions = versions;
        return this;
    }

    /**
     * 版本名称
     *
     * @return versions
     */
    @ApiModelProperty("版本名称")
    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    /**
     * 到期时间
     *
     * @param expireTime expireTime
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto expireTime(String expireTime) {
        // A String here, unlike the Date used for expireTime in ProductLibraryServiceInfoDto, so
        // copying between the two needs an explicit conversion.
        this.expireTime = expireTime;
        return this;
    }

    /**
     * 到期时间
     *
     * @return expireTime
     */
    @ApiModelProperty("到期时间")
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 是否是所有者
     *
     * @param isOwner isOwner
     * @return ProductLibraryWebResultDto
     */
    public ProductLibraryWebResultDto isOwner(Boolean isOwner) {
        // Despite its is prefix, this fluent method writes the flag and returns this; the value is
        // read through isIsOwner.
        this.isOwner = isOwner;
        return this;
    }

    /**
     * 是否是所有者
     *
     * @return isOwner
     */
    @ApiModelProperty("是否是所有者")
    public Boolean isIsOwner() {
        // Returns the Boolean wrapper, which is null when never set, so unboxing it in a condition
        // throws a NullPointerException.
        return isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        // Gson uses the field name isOwner for the JSON key through @SerializedName, whatever this
        // setter and the isIsOwner getter are called.
        this.isOwner = isOwner;
    }

    /**
     * Equal only for the exact same class with all twelve fields matching under Objects.equals;
     * two nulls in the same field count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so subclass instances never compare equal to this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductLibraryWebResultDto productLibraryWebResultDto = (ProductLibraryWebResultDto) o;
        return Objects.equals(this.id, productLibraryWebResultDto.id) &&
                Objects.equals(this.name, productLibraryWebResultDto.name) &&
                Objects.equals(this.logo, productLibraryWebResultDto.logo) &&
                Objects.equals(this.organizationName, productLibraryWebResultDto.organizationName) &&
                Objects.equals(this.organizationId, productLibraryWebResultDto.organizationId) &&
                Objects.equals(this.createTime, productLibraryWebResultDto.createTime) &&
                Objects.equals(this.userName, productLibraryWebResultDto.userName) &&
                Objects.equals(this.status, productLibraryWebResultDto.status) &&
                Objects.equals(this.clientId, productLibraryWebResultDto.clientId) &&
                Objects.equals(this.versions, productLibraryWebResultDto.versions) &&
                Objects.equals(this.expireTime, productLibraryWebResultDto.expireTime) &&
                Objects.equals(this.isOwner, productLibraryWebResultDto.isOwner);
    }

    /**
     * Hashes the same twelve fields as equals so equal rows hash alike. A row changed after it is
     * put into a hashed collection can no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, logo, organizationName, organizationId, createTime, userName, status, clientId, versions, expireTime, isOwner);
    }


    @Override
    public String toString() {
        // Prints one indented line per field between "class ProductLibraryWebResultDto {" and "}";
        // for example, an unset logo shows as "    logo: null".
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductLibraryWebResultDto {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
        sb.append("    organizationName: ").append(toIndentedString(organizationName)).append("\n");
        sb.append("    organizationId: ").append(toIndentedString(organizationId)).append("\n");
        sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
        sb.append("    userName: ").append(toIndentedString(userName)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
        sb.append("    versions: ").append(toIndentedString(versions)).append("\n");
        sb.append("    expireTime: ").append(toIndentedString(expireTime)).append("\n");
        sb.append("    isOwner: ").append(toIndentedString(isOwner)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces, so a name containing "x\ny" prints as
        // "x\n    y" and stays inside the block.
        return o.toString().replace("\n", "\n    ");
    }
}
