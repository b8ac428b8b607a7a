/*
 * Request body for an avatar upload. Gson writes the three constructor arguments under snake_case
 * keys, and by default leaves out any argument that is null.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class AvatarUploadRequestModel {

    @SerializedName(value = "file_name")
    private String fileName;
    @SerializedName(value = "file_type")
    private String fileType;
    @SerializedName(value = "unique_id")
    private String uniqueId;

    public AvatarUploadRequestModel(String fileName, String fileType, String uniqueId) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.uniqueId = uniqueId;
    }
}
