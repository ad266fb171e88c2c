/*
 * Holds settings that Spring Boot binds from keys under the sms prefix: credentials, two service
 * URLs, and six template identifiers for login and NFT-transfer codes over the text, mail and
 * voice channels. As a component it can be injected anywhere. The binder fills it through the
 * setters, and consumers read it through the getters. A key missing from configuration leaves its
 * field null. Equality, hashing and the string form all cover all ten fields, so instances bound
 * from identical settings compare equal.
 */
package com.bravarex.common.properties;

import io.swagger.annotations.ApiModelProperty;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "sms")
public class SmsProperties {

    /**
     * The annotation text only describes the field in Swagger model documentation; the binding key
     * still comes from the property name, so changing it has no effect on configuration.
     */
    @ApiModelProperty("app key")
    private String appKey;
    @ApiModelProperty("app秘钥")
    private String appSecret;
    @ApiModelProperty("发送短信验证码接口地址")
    private String sendSmsUrl;
    @ApiModelProperty("校验验证码接口地址")
    private String validateCodeUrl;
    /**
     * Binding keys follow the exact property names, so these fields map to keys such as
     * login-message-codetype; renaming a setter changes the key the binder expects.
     */
    @ApiModelProperty("登录短信验证码模板")
    private String loginMessageCodetype;
    @ApiModelProperty("登录邮件验证码模板")
    private String loginMailCodetype;
    @ApiModelProperty("登录语音验证码模板")
    private String loginVoiceCodetype;

    /**
     * The transfer group spells its mail field with Email while the login group uses Mail, so
     * their keys differ: transfer-nft-email-codetype versus login-mail-codetype.
     */
    @ApiModelProperty("转让nft短信验证码模板")
    private String transferNftMessageCodetype;
    @ApiModelProperty("转让nft邮件验证码模板")
    private String transferNftEmailCodetype;
    @ApiModelProperty("转让nft语言验证码模板")
    private String transferNftVoiceCodetype;

    /**
     * These getters return null for any key absent from configuration, and no default is supplied
     * here, so callers sending or checking codes must handle a missing URL or template.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getSendSmsUrl() {
        return sendSmsUrl;
    }

    public String getValidateCodeUrl() {
        return validateCodeUrl;
    }

    public String getLoginMessageCodetype() {
        return loginMessageCodetype;
    }

    public String getLoginMailCodetype() {
        return loginMailCodetype;
    }

    public String getLoginVoiceCodetype() {
        return loginVoiceCodetype;
    }

    public String getTransferNftMessageCodetype() {
        return transferNftMessageCodetype;
    }

    public String getTransferNftEmailCodetype() {
        return transferNftEmailCodetype;
    }

    public String getTransferNftVoiceCodetype() {
        return transferNftVoiceCodetype;
    }

    /**
     * The binder writes configuration values through these setters after creating the instance, so
     * every property it should fill needs a public setter with a matching name.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setSendSmsUrl(String sendSmsUrl) {
        this.sendSmsUrl = sendSmsUrl;
    }

    public void setValidateCodeUrl(String validateCodeUrl) {
        this.validateCodeUrl = validateCodeUrl;
    }

    public void setLoginMessageCodetype(String loginMessageCodetype) {
        this.loginMessageCodetype = loginMessageCodetype;
    }

    public void setLoginMailCodetype(String loginMailCodetype) {
        this.loginMailCodetype = loginMailCodetype;
    }

    public void setLoginVoiceCodetype(String loginVoiceCodetype) {
        this.loginVoiceCodetype = loginVoiceCodetype;
    }

    public void setTransferNftMessageCodetype(String transferNftMessageCodetype) {
        this.transferNftMessageCodetype = transferNftMessageCodetype;
    }

    public void setTransferNftEmailCodetype(String transferNftEmailCodetype) {
        this.transferNftEmailCodetype = transferNftEmailCodetype;
    }

    public void setTransferNftVoiceCodetype(String transferNftVoiceCodetype) {
        this.transferNftVoiceCodetype = transferNftVoiceCodetype;
    }

    /**
     * Walks the ten fields in declaration order and returns false at the first one that differs;
     * two nulls count as equal, while a null against any value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SmsProperties)) return false;
        final SmsProperties other = (SmsProperties) o;
        // Lets the other object refuse the comparison, which keeps equality symmetric if a
        // subclass overrides canEqual to require its own type.
        if (!other.canEqual(this)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$appSecret = this.getAppSecret();
        final Object other$appSecret = other.getAppSecret();
        if (this$appSecret == null ? other$appSecret != null : !this$appSecret.equals(other$appSecret)) return false;
        final Object this$sendSmsUrl = this.getSendSmsUrl();
        final Object other$sendSmsUrl = other.getSendSmsUrl();
        if (this$sendSmsUrl == null ? other$sendSmsUrl != null : !this$sendSmsUrl.equals(other$sendSmsUrl))
            return false;
        final Object this$validateCodeUrl = this.getValidateCodeUrl();
        final Object other$validateCodeUrl = other.getValidateCodeUrl();
        // Uses the same null-aware check as every other field: when this side is null, only a null
        // on the other side passes; otherwise String equality decides.
        if (this$validateCodeUrl == null ? other$validateCodeUrl != null : !this$validateCodeUrl.equals(other$validateCodeUrl))
            return false;
        final Object this$loginMessageCodetype = this.getLoginMessageCodetype();
        final Object other$loginMessageCodetype = other.getLoginMessageCodetype();
        if (this$loginMessageCodetype == null ? other$loginMessageCodetype != null : !this$loginMessageCodetype.equals(other$loginMessageCodetype))
            return false;
        final Object this$loginMailCodetype = this.getLoginMailCodetype();
        final Object other$loginMailCodetype = other.getLoginMailCodetype();
        if (this$loginMailCodetype == null ? other$loginMailCodetype != null : !this$loginMailCodetype.equals(other$loginMailCodetype))
            return false;
        final Object this$loginVoiceCodetype = this.getLoginVoiceCodetype();
        final Object other$loginVoiceCodetype = other.getLoginVoiceCodetype();
        if (this$loginVoiceCodetype == null ? other$loginVoiceCodetype != null : !this$loginVoiceCodetype.equals(other$loginVoiceCodetype))
            return false;
        final Object this$transferNftMessageCodetype = this.getTransferNftMessageCodetype();
        final Object other$transferNftMessageCodetype = other.getTransferNftMessageCodetype();
        if (this$transferNftMessageCodetype == null ? other$transferNftMessageCodetype != null : !this$transferNftMessageCodetype.equals(other$transferNftMessageCodetype))
            return false;
        final Object this$transferNftEmailCodetype = this.getTransferNftEmailCodetype();
        final Object other$transferNftEmailCodetype = other.getTransferNftEmailCodetype();
        if (this$transferNftEmailCodetype == null ? other$transferNftEmailCodetype != null : !this$transferNftEmailCodetype.equals(other$transferNftEmailCodetype))
            return false;
        final Object this$transferNftVoiceCodetype = this.getTransferNftVoiceCodetype();
        final Object other$transferNftVoiceCodetype = other.getTransferNftVoiceCodetype();
        if (this$transferNftVoiceCodetype == null ? other$transferNftVoiceCodetype != null : !this$transferNftVoiceCodetype.equals(other$transferNftVoiceCodetype))
            return false;
        // Reached only when all ten fields match, so adding a field means adding its check above
        // and its term to hashCode, keeping equal objects on equal hashes.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SmsProperties;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each of the ten fields, multiplies by 59 then adds that field's
        // hash, or 43 for null; for example, two leading null fields give 1*59+43=102, then
        // 102*59+43=6061. Later steps overflow int and wrap around, which is harmless because only
        // agreement with equals matters.
        final int PRIME = 59;
        int result = 1;
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $appSecret = this.getAppSecret();
        result = result * PRIME + ($appSecret == null ? 43 : $appSecret.hashCode());
        final Object $sendSmsUrl = this.getSendSmsUrl();
        result = result * PRIME + ($sendSmsUrl == null ? 43 : $sendSmsUrl.hashCode());
        final Object $validateCodeUrl = this.getValidateCodeUrl();
        result = result * PRIME + ($validateCodeUrl == null ? 43 : $validateCodeUrl.hashCode());
        final Object $loginMessageCodetype = this.getLoginMessageCodetype();
        result = result * PRIME + ($loginMessageCodetype == null ? 43 : $loginMessageCodetype.hashCode());
        final Object $loginMailCodetype = this.getLoginMailCodetype();
        result = result * PRIME + ($loginMailCodetype == null ? 43 : $loginMailCodetype.hashCode());
        final Object $loginVoiceCodetype = this.getLoginVoiceCodetype();
        result = result * PRIME + ($loginVoiceCodetype == null ? 43 : $loginVoiceCodetype.hashCode());
        final Object $transferNftMessageCodetype = this.getTransferNftMessageCodetype();
        // Field order matters here: swapping two fields' values changes the result because each
        // earlier term is multiplied by 59 once more.
        result = result * PRIME + ($transferNftMessageCodetype == null ? 43 : $transferNftMessageCodetype.hashCode());
        final Object $transferNftEmailCodetype = this.getTransferNftEmailCodetype();
        result = result * PRIME + ($transferNftEmailCodetype == null ? 43 : $transferNftEmailCodetype.hashCode());
        final Object $transferNftVoiceCodetype = this.getTransferNftVoiceCodetype();
        result = result * PRIME + ($transferNftVoiceCodetype == null ? 43 : $transferNftVoiceCodetype.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order, and null fields print as the text null through
     * string concatenation.
     */
    public String toString() {
        return "SmsProperties(appKey=" + this.getAppKey() + ", appSecret=" + this.getAppSecret() + ", sendSmsUrl=" + this.getSendSmsUrl() + ", validateCodeUrl=" + this.getValidateCodeUrl() + ", loginMessageCodetype=" + this.getLoginMessageCodetype() + ", loginMailCodetype=" + this.getLoginMailCodetype() + ", loginVoiceCodetype=" + this.getLoginVoiceCodetype() + ", transferNftMessageCodetype=" + this.getTransferNftMessageCodetype() + ", transferNftEmailCodetype=" + this.getTransferNftEmailCodetype() + ", transferNftVoiceCodetype=" + this.getTransferNftVoiceCodetype() + ")";
    }
}
