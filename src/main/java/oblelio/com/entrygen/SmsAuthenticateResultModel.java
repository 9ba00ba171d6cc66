/*
 * Holds the result of a text-message sign-in as a Gson-mapped object: four token strings, an
 * expiry count in seconds, a Long user id, three Boolean flags and a list of role names. Gson
 * fills the fields from the JSON keys named by @SerializedName, and code can set them with the
 * chained methods or the setters. Every field is a boxed type that starts null, so any value
 * absent from the JSON stays null. equals, hashCode and toString all cover the same ten fields, so
 * they must be kept in step when a field is added.
 */
package oblelio.com.entrygen;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmsAuthenticateResultModel {

    /**
     * accessToken, encryptedAccessToken, refreshToken and token are four separate strings. No code
     * here links or derives one from another, so each must be set on its own.
     */
    @SerializedName("accessToken")
    private String accessToken = null;

    @SerializedName("encryptedAccessToken")
    private String encryptedAccessToken = null;

    @SerializedName("refreshToken")
    private String refreshToken = null;

    /**
     * A boxed Integer, null if the key is absent, and nothing here turns it into a point in time.
     * Converting it to milliseconds in int arithmetic overflows from 2,147,484 upward, because
     * 2,147,484 × 1000 exceeds Integer.MAX_VALUE (2,147,483,647); widen to long first.
     */
    @SerializedName("expireInSeconds")
    private Integer expireInSeconds = null;

    /**
     * A Long, so Gson reads a JSON number into it, and a missing key leaves null.
     */
    @SerializedName("userId")
    private Long userId = null;

    /**
     * The three Boolean flags (isNewUser, hasInitPassword, isExistMail) have three states: true,
     * false, or null when the JSON lacks them. Using the getter directly in an if unboxes the
     * value and throws NullPointerException on null. Boolean.TRUE.equals(value) treats an absent
     * flag as false.
     */
    @SerializedName("isNewUser")
    private Boolean isNewUser = null;

    @SerializedName("token")
    private String token = null;

    @SerializedName("hasInitPassword")
    private Boolean hasInitPassword = null;

    /**
     * Null until set or until the first addRolesItem call. An empty JSON array gives an empty list
     * instead, so callers may see either null or an empty list when there are no roles.
     */
    @SerializedName("roles")
    private List<String> roles = null;

    @SerializedName("isExistMail")
    private Boolean isExistMail = null;

    public SmsAuthenticateResultModel accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

     /**
     * 获取
     * @return accessToken
    **/
    @ApiModelProperty("")
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public SmsAuthenticateResultModel encryptedAccessToken(String encryptedAccessToken) {
        this.encryptedAccessToken = encryptedAccessToken;
        return this;
    }

     /**
     * 获取
     * @return encryptedAccessToken
    **/
    @ApiModelProperty("")
    public String getEncryptedAccessToken() {
        return encryptedAccessToken;
    }

    public void setEncryptedAccessToken(String encryptedAccessToken) {
        this.encryptedAccessToken = encryptedAccessToken;
    }

    public SmsAuthenticateResultModel refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

     /**
     * 刷新用的Token
     * @return refreshToken
    **/
    @ApiModelProperty("刷新用的Token")
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public SmsAuthenticateResultModel expireInSeconds(Integer expireInSeconds) {
        this.expireInSeconds = expireInSeconds;
        return this;
    }

     /**
     * 获取
     * @return expireInSeconds
    **/
    @ApiModelProperty("")
    public Integer getExpireInSeconds() {
        return expireInSeconds;
    }

    public void setExpireInSeconds(Integer expireInSeconds) {
        this.expireInSeconds = expireInSeconds;
    }

    public SmsAuthenticateResultModel userId(Long userId) {
        this.userId = userId;
        return this;
    }

     /**
     * 获取
     * @return userId
    **/
    @ApiModelProperty("")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Gson reads and writes the field itself, so the JSON key stays isNewUser even though the
     * getter is named isIsNewUser.
     */
    public SmsAuthenticateResultModel isNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
        return this;
    }

     /**
     * 是否为新注册用户
     * @return isNewUser
    **/
    @ApiModelProperty("是否为新注册用户")
    public Boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public SmsAuthenticateResultModel token(String token) {
        this.token = token;
        return this;
    }

     /**
     * 给每个分配的唯一令牌
     * @return token
    **/
    @ApiModelProperty("给每个分配的唯一令牌")
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SmsAuthenticateResultModel hasInitPassword(Boolean hasInitPassword) {
        this.hasInitPassword = hasInitPassword;
        return this;
    }

     /**
     * 是否已经初始化密码
     * @return hasInitPassword
    **/
    @ApiModelProperty("是否已经初始化密码")
    public Boolean isHasInitPassword() {
        return hasInitPassword;
    }

    public void setHasInitPassword(Boolean hasInitPassword) {
        this.hasInitPassword = hasInitPassword;
    }

    public SmsAuthenticateResultModel roles(List<String> roles) {
        this.roles = roles;
        return this;
    }

    /**
     * Creates an ArrayList when none exists and then appends. For example,
     * addRolesItem("a").addRolesItem("b") on a fresh object gives [a, b]. Duplicates are kept. A
     * list supplied through roles or setRoles that does not support add makes this throw
     * UnsupportedOperationException.
     */
    public SmsAuthenticateResultModel addRolesItem(String rolesItem) {
        if (this.roles == null) {
            this.roles = new ArrayList<String>();
        }
        this.roles.add(rolesItem);
        return this;
    }

     /**
     * 用户所有角色
     * @return roles
    **/
    @ApiModelProperty("用户所有角色")
    public List<String> getRoles() {
        // Returns the stored list itself, so adding through it changes this object and its
        // hashCode.
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public SmsAuthenticateResultModel isExistMail(Boolean isExistMail) {
        this.isExistMail = isExistMail;
        return this;
    }

     /**
     * 是否绑定了邮箱
     * @return isExistMail
    **/
    @ApiModelProperty("是否绑定了邮箱")
    public Boolean isIsExistMail() {
        return isExistMail;
    }

    public void setIsExistMail(Boolean isExistMail) {
        this.isExistMail = isExistMail;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmsAuthenticateResultModel smsAuthenticateResultModel = (SmsAuthenticateResultModel) o;
        // All ten fields must match. The roles list compares element by element in order, so [a,
        // b] and [b, a] are unequal.
        return Objects.equals(this.accessToken, smsAuthenticateResultModel.accessToken) &&
                Objects.equals(this.encryptedAccessToken, smsAuthenticateResultModel.encryptedAccessToken) &&
                Objects.equals(this.refreshToken, smsAuthenticateResultModel.refreshToken) &&
                Objects.equals(this.expireInSeconds, smsAuthenticateResultModel.expireInSeconds) &&
                Objects.equals(this.userId, smsAuthenticateResultModel.userId) &&
                Objects.equals(this.isNewUser, smsAuthenticateResultModel.isNewUser) &&
                Objects.equals(this.token, smsAuthenticateResultModel.token) &&
                Objects.equals(this.hasInitPassword, smsAuthenticateResultModel.hasInitPassword) &&
                Objects.equals(this.roles, smsAuthenticateResultModel.roles) &&
                Objects.equals(this.isExistMail, smsAuthenticateResultModel.isExistMail);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields as equals, so equal objects get equal hashes. A null field
        // contributes 0 to Objects.hash. Changing any field, including the contents of the roles
        // list, changes the hash, so the object should not be changed while it serves as a hash
        // key.
        return Objects.hash(accessToken, encryptedAccessToken, refreshToken, expireInSeconds, userId, isNewUser, token, hasInitPassword, roles, isExistMail);
    }


    @Override
    public String toString() {
        return "class SmsAuthenticateResultModel {\n" +
                "    accessToken: " + toIndentedString(accessToken) + "\n" +
                "    encryptedAccessToken: " + toIndentedString(encryptedAccessToken) + "\n" +
                "    refreshToken: " + toIndentedString(refreshToken) + "\n" +
                "    expireInSeconds: " + toIndentedString(expireInSeconds) + "\n" +
                "    userId: " + toIndentedString(userId) + "\n" +
                "    isNewUser: " + toIndentedString(isNewUser) + "\n" +
                "    token: " + toIndentedString(token) + "\n" +
                "    hasInitPassword: " + toIndentedString(hasInitPassword) + "\n" +
                "    roles: " + toIndentedString(roles) + "\n" +
                "    isExistMail: " + toIndentedString(isExistMail) + "\n" +
                "}";
    }


    /**
     * Uses the same four-space continuation indent as the other models. A roles list holding "x"
     * prints as [x] on one line, since ArrayList.toString joins its elements with ", " between
     * brackets.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
