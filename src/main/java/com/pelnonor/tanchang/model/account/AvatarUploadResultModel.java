/*
 * Response to an avatar upload request, parsed by Gson into private fields. Beside host, endpoint,
 * bucket and path, it carries two nested objects, AssumedRoleUserBean and CredentialsBean, each
 * with getters only. Keys are matched case-sensitively, so Credentials and RequestId must arrive
 * capitalized, while path and bucket are lowercase. A key that is absent leaves its field null.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class AvatarUploadResultModel {

    @SerializedName(value = "ali_host")
    private String aliHost;

    /**
     * Gson fills this from a nested JSON object. The nested classes are static, so Gson can create
     * them without an outer instance.
     */
    @SerializedName(value = "AssumedRoleUser")
    private AssumedRoleUserBean AssumedRoleUser;

    @SerializedName(value = "end_point")
    private String endPoint;

    @SerializedName(value = "bucket")
    private String bucket;

    @SerializedName(value = "Credentials")
    private CredentialsBean Credentials;

    @SerializedName(value = "RequestId")
    private String RequestId;

    @SerializedName(value = "path")
    private String path;

    public static class AssumedRoleUserBean {

        @SerializedName(value = "Arn")
        private String Arn;
        @SerializedName(value = "AssumedRoleId")
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }
    }

    /**
     * Holds the four string values of the Credentials object exactly as received, including the
     * Expiration time, which stays an unparsed string.
     */
    public static class CredentialsBean {

        @SerializedName(value = "Expiration")
        private String Expiration;
        @SerializedName(value = "SecurityToken")
        private String SecurityToken;
        @SerializedName(value = "AccessKeyId")
        private String AccessKeyId;
        @SerializedName(value = "AccessKeySecret")
        private String AccessKeySecret;

        public String getExpiration() {
            return Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }
    }

    public String getAliHost() {
        return aliHost;
    }

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public String getBucket() {
        return bucket;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getPath() {
        return path;
    }

    public String getRequestId() {
        return RequestId;
    }
}
