/*
 * Holds one snapshot of a product library's service plan as a mutable value that Gson turns into
 * JSON and back and that Swagger describes. It holds a version name, three menu flags, quota
 * totals and remaining quotas, the remaining days, and the start and end dates. Every field starts
 * as null. A fluent method that returns this and a plain bean setter both write the same field, so
 * either can fill it. Gson reads and writes the fields directly under their @SerializedName keys,
 * so renaming a getter does not change the JSON. equals, hashCode and toString all walk the same
 * eleven fields, so a new field must be added to all three to keep them consistent.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * 当前产品库的服务信息剩余状态
 */
@ApiModel(description = "当前产品库的服务信息剩余状态")
public class ProductLibraryServiceInfoDto {

    /**
     * 版本名称
     */
    @SerializedName("versionName")
    private String versionName = null;

    /**
     * 事实看板查看功能
     */
    @SerializedName("timelyMenu")
    private Boolean timelyMenu = null;

    /**
     * 数据看板查看功能
     */
    @SerializedName("dataMenu")
    private Boolean dataMenu = null;

    /**
     * 用户管理查看功能
     */
    @SerializedName("userMenu")
    private Boolean userMenu = null;

    /**
     * 剩余可设置高级管理员数量
     */
    @SerializedName("surplusManagerCount")
    private Integer surplusManagerCount = null;

    /**
     * 剩余可添加卡片数量
     */
    @SerializedName("surplusCardCount")
    private Integer surplusCardCount = null;

    /**
     * 剩余天数
     */
    @SerializedName("surplusDay")
    private Integer surplusDay = null;

    /**
     * 可设置高级管理员数量
     */
    @SerializedName("managerCount")
    private Integer managerCount = null;

    /**
     * 可添加卡片数量
     */
    @SerializedName("cardCount")
    private Integer cardCount = null;

    /**
     * 服务开始时间
     */
    @SerializedName("beginTime")
    private Date beginTime = null;

    /**
     * 服务结束时间
     */
    @SerializedName("expireTime")
    private Date expireTime = null;

    /**
     * 版本名称
     *
     * @param versionName versionName
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto versionName(String versionName) {
        // Stores the value, null included, and returns this object so several fields can be set in
        // one expression; for example, new
        // ProductLibraryServiceInfoDto().versionName("basic").surplusDay(30) leaves the other nine
        // fields null.
        this.versionName = versionName;
        return this;
    }

    /**
     * 版本名称
     *
     * @return versionName
     */
    @ApiModelProperty("版本名称")
    public String getVersionName() {
        // Returns the stored value as is; it stays null until a setter, a fluent method or Gson
        // fills it.
        return versionName;
    }

    public void setVersionName(String versionName) {
        // Writes the same field as the fluent versionName method, so the two give the same result
        // and differ only in return type.
        this.versionName = versionName;
    }

    /**
     * 事实看板查看功能
     *
     * @param timelyMenu timelyMenu
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto timelyMenu(Boolean timelyMenu) {
        // The flag is a Boolean wrapper, so it has three states: true, false, and null when
        // nothing has set it.
        this.timelyMenu = timelyMenu;
        return this;
    }

    /**
     * 事实看板查看功能
     *
     * @return timelyMenu
     */
    @ApiModelProperty("事实看板查看功能")
    public Boolean isTimelyMenu() {
        // Returns the wrapper itself, so a caller that tests it in an if or with ! gets a
        // NullPointerException on unboxing when the flag was never set.
        return timelyMenu;
    }

    public void setTimelyMenu(Boolean timelyMenu) {
        this.timelyMenu = timelyMenu;
    }

    /**
     * 数据看板查看功能
     *
     * @param dataMenu dataMenu
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto dataMenu(Boolean dataMenu) {
        // Same three states as timelyMenu: null means the flag was not set, not that it is false.
        this.dataMenu = dataMenu;
        return this;
    }

    /**
     * 数据看板查看功能
     *
     * @return dataMenu
     */
    @ApiModelProperty("数据看板查看功能")
    public Boolean isDataMenu() {
        return dataMenu;
    }

    public void setDataMenu(Boolean dataMenu) {
        this.dataMenu = dataMenu;
    }

    /**
     * 用户管理查看功能
     *
     * @param userMenu userMenu
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto userMenu(Boolean userMenu) {
        this.userMenu = userMenu;
        return this;
    }

    /**
     * 用户管理查看功能
     *
     * @return userMenu
     */
    @ApiModelProperty("用户管理查看功能")
    public Boolean isUserMenu() {
        // Returns null when unset, so compare with Boolean.TRUE.equals(...) rather than unboxing
        // directly.
        return userMenu;
    }

    public void setUserMenu(Boolean userMenu) {
        this.userMenu = userMenu;
    }

    /**
     * 剩余可设置高级管理员数量
     *
     * @param surplusManagerCount surplusManagerCount
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto surplusManagerCount(Integer surplusManagerCount) {
        // The remaining count is stored as given; nothing here ties it to managerCount, so the two
        // values must be kept in step by whoever fills the object.
        this.surplusManagerCount = surplusManagerCount;
        return this;
    }

    /**
     * 剩余可设置高级管理员数量
     *
     * @return surplusManagerCount
     */
    @ApiModelProperty("剩余可设置高级管理员数量")
    public Integer getSurplusManagerCount() {
        return surplusManagerCount;
    }

    public void setSurplusManagerCount(Integer surplusManagerCount) {
        this.surplusManagerCount = surplusManagerCount;
    }

    /**
     * 剩余可添加卡片数量
     *
     * @param surplusCardCount surplusCardCount
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto surplusCardCount(Integer surplusCardCount) {
        // Stored independently of cardCount; no check here compares remaining against total or
        // keeps either non-negative.
        this.surplusCardCount = surplusCardCount;
        return this;
    }

    /**
     * 剩余可添加卡片数量
     *
     * @return surplusCardCount
     */
    @ApiModelProperty("剩余可添加卡片数量")
    public Integer getSurplusCardCount() {
        return surplusCardCount;
    }

    public void setSurplusCardCount(Integer surplusCardCount) {
        this.surplusCardCount = surplusCardCount;
    }

    /**
     * 剩余天数
     *
     * @param surplusDay surplusDay
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto surplusDay(Integer surplusDay) {
        // The day count is stored as given rather than worked out from expireTime, so setting one
        // does not change the other.
        this.surplusDay = surplusDay;
        return this;
    }

    /**
     * 剩余天数
     *
     * @return surplusDay
     */
    @ApiModelProperty("剩余天数")
    public Integer getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(Integer surplusDay) {
        this.surplusDay = surplusDay;
    }

    /**
     * 可设置高级管理员数量
     *
     * @param managerCount managerCount
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto managerCount(Integer managerCount) {
        // Total count for the plan, held apart from surplusManagerCount, which is set through its
        // own method.
        this.managerCount = managerCount;
        return this;
    }

    /**
     * 可设置高级管理员数量
     *
     * @return managerCount
     */
    @ApiModelProperty("可设置高级管理员数量")
    public Integer getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(Integer managerCount) {
        this.managerCount = managerCount;
    }

    /**
     * 可添加卡片数量
     *
     * @param cardCount cardCount
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto cardCount(Integer cardCount) {
        // Total card count, held apart from surplusCardCount, which is set through its own method.
        this.cardCount = cardCount;
        return this;
    }

    /**
     * 可添加卡片数量
     *
     * @return cardCount
     */
    @ApiModelProperty("可添加卡片数量")
    public Integer getCardCount() {
        return cardCount;
    }

    public void setCardCount(Integer cardCount) {
        this.cardCount = cardCount;
    }

    /**
     * 服务开始时间
     *
     * @param beginTime beginTime
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto beginTime(Date beginTime) {
        // Keeps the caller's Date reference itself, so later changes to that Date object show up
        // in this DTO and in its equals and hashCode.
        this.beginTime = beginTime;
        return this;
    }

    /**
     * 服务开始时间
     *
     * @return beginTime
     */
    @ApiModelProperty("服务开始时间")
    public Date getBeginTime() {
        // Returns the stored Date reference, so changing the returned object changes this DTO as
        // well.
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 服务结束时间
     *
     * @param expireTime expireTime
     * @return ProductLibraryServiceInfoDto
     */
    public ProductLibraryServiceInfoDto expireTime(Date expireTime) {
        // Like beginTime, stores the reference given; no check here keeps it after beginTime.
        this.expireTime = expireTime;
        return this;
    }

    /**
     * 服务结束时间
     *
     * @return expireTime
     */
    @ApiModelProperty("服务结束时间")
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Two objects are equal only when they are of the exact same class and all eleven fields match
     * under Objects.equals. Under that rule two nulls count as equal, and Dates compare by their
     * millisecond value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductLibraryServiceInfoDto productLibraryServiceInfoDto = (ProductLibraryServiceInfoDto) o;
        return Objects.equals(this.versionName, productLibraryServiceInfoDto.versionName) &&
                Objects.equals(this.timelyMenu, productLibraryServiceInfoDto.timelyMenu) &&
                Objects.equals(this.dataMenu, productLibraryServiceInfoDto.dataMenu) &&
                Objects.equals(this.userMenu, productLibraryServiceInfoDto.userMenu) &&
                Objects.equals(this.surplusManagerCount, productLibraryServiceInfoDto.surplusManagerCount) &&
                Objects.equals(this.surplusCardCount, productLibraryServiceInfoDto.surplusCardCount) &&
                Objects.equals(this.surplusDay, productLibraryServiceInfoDto.surplusDay) &&
                Objects.equals(this.managerCount, productLibraryServiceInfoDto.managerCount) &&
                Objects.equals(this.cardCount, productLibraryServiceInfoDto.cardCount) &&
                Objects.equals(this.beginTime, productLibraryServiceInfoDto.beginTime) &&
                Objects.equals(this.expireTime, productLibraryServiceInfoDto.expireTime);
    }

    /**
     * Hashes the same fields as equals, so equal objects get equal hash codes. Every field is
     * mutable, so changing one after the object is put in a HashSet or used as a HashMap key
     * changes its hash, and the entry can then no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(versionName, timelyMenu, dataMenu, userMenu, surplusManagerCount, surplusCardCount,
                surplusDay, managerCount, cardCount, beginTime, expireTime);
    }


    @Override
    public String toString() {
        // Builds one line per field in a fixed layout. For example, an object with only surplusDay
        // set to 7 prints "class ProductLibraryServiceInfoDto {", then "    versionName: null" and
        // the other fields, including "    surplusDay: 7", and closes with "}".
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductLibraryServiceInfoDto {\n");

        sb.append("    versionName: ").append(toIndentedString(versionName)).append("\n");
        sb.append("    timelyMenu: ").append(toIndentedString(timelyMenu)).append("\n");
        sb.append("    dataMenu: ").append(toIndentedString(dataMenu)).append("\n");
        sb.append("    userMenu: ").append(toIndentedString(userMenu)).append("\n");
        sb.append("    surplusManagerCount: ").append(toIndentedString(surplusManagerCount)).append("\n");
        sb.append("    surplusCardCount: ").append(toIndentedString(surplusCardCount)).append("\n");
        sb.append("    surplusDay: ").append(toIndentedString(surplusDay)).append("\n");
        sb.append("    managerCount: ").append(toIndentedString(managerCount)).append("\n");
        sb.append("    cardCount: ").append(toIndentedString(cardCount)).append("\n");
        sb.append("    beginTime: ").append(toIndentedString(beginTime)).append("\n");
        sb.append("    expireTime: ").append(toIndentedString(expireTime)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so a multi-line value stays inside the
        // block; for example, "a\nb" becomes "a\n    b". Date values print through Date.toString.
        return o.toString().replace("\n", "\n    ");
    }
}
