/*
 * Holds connection settings that Spring Boot binds from configuration keys under the aliyun.oss
 * prefix. Because it is registered as a component, other beans can inject it. During binding,
 * Spring creates the instance and writes each key through the matching setter, and callers then
 * read the values through the getters. Any key missing from configuration leaves its field null.
 * Equality, hashing and the string form all cover the same five fields, so two instances bound
 * from identical settings compare equal.
 */
package com.bravarex.common.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "aliyun.oss")
public class OssProperties {

    /**
     * None of the five fields has a default, and nothing here validates them, so a caller must be
     * ready for a null value whenever its key is not configured.
     */
    private String appKey;
    private String appSecret;
    private String endPoint;
    private String simpleBucket;
    private String encryptBucket;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getSimpleBucket() {
        return simpleBucket;
    }

    public String getEncryptBucket() {
        return encryptBucket;
    }

    /**
     * The binder writes through these setters, so removing one stops that property from being
     * filled even if its key is present.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setSimpleBucket(String simpleBucket) {
        this.simpleBucket = simpleBucket;
    }

    public void setEncryptBucket(String encryptBucket) {
        this.encryptBucket = encryptBucket;
    }

    /**
     * Compares the five fields in declaration order and returns false at the first mismatch; two
     * nulls count as equal, while a null against any value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OssProperties)) return false;
        final OssProperties other = (OssProperties) o;
        // Asks the other object whether it accepts this one, so equality stays symmetric when a
        // subclass overrides canEqual to demand its own type.
        if (!other.canEqual(this)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$appSecret = this.getAppSecret();
        final Object other$appSecret = other.getAppSecret();
        if (this$appSecret == null ? other$appSecret != null : !this$appSecret.equals(other$appSecret)) return false;
        final Object this$endPoint = this.getEndPoint();
        final Object other$endPoint = other.getEndPoint();
        if (this$endPoint == null ? other$endPoint != null : !this$endPoint.equals(other$endPoint)) return false;
        final Object this$simpleBucket = this.getSimpleBucket();
        final Object other$simpleBucket = other.getSimpleBucket();
        if (this$simpleBucket == null ? other$simpleBucket != null : !this$simpleBucket.equals(other$simpleBucket))
            return false;
        final Object this$encryptBucket = this.getEncryptBucket();
        final Object other$encryptBucket = other.getEncryptBucket();
        if (this$encryptBucket == null ? other$encryptBucket != null : !this$encryptBucket.equals(other$encryptBucket))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OssProperties;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 then adds that field's hash, or 43 for
        // null; for example, all-null fields give 102, 6061 and so on up to 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $appSecret = this.getAppSecret();
        result = result * PRIME + ($appSecret == null ? 43 : $appSecret.hashCode());
        final Object $endPoint = this.getEndPoint();
        result = result * PRIME + ($endPoint == null ? 43 : $endPoint.hashCode());
        final Object $simpleBucket = this.getSimpleBucket();
        result = result * PRIME + ($simpleBucket == null ? 43 : $simpleBucket.hashCode());
        final Object $encryptBucket = this.getEncryptBucket();
        result = result * PRIME + ($encryptBucket == null ? 43 : $encryptBucket.hashCode());
        return result;
    }

    /**
     * Null fields appear as the text null because string concatenation converts them that way.
     */
    public String toString() {
        return "OssProperties(appKey=" + this.getAppKey() + ", appSecret=" + this.getAppSecret() + ", endPoint=" + this.getEndPoint() + ", simpleBucket=" + this.getSimpleBucket() + ", encryptBucket=" + this.getEncryptBucket() + ")";
    }
}
