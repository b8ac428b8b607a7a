/*
 * Groups three request bodies that Gson turns into JSON under their SerializedName keys: a video
 * id to delete, a video id with a report type and description, and a user id to block.
 */
package com.pelnonor.tanchang.model.video;

import com.google.gson.annotations.SerializedName;

public class VideoRequestModel {

    public static class VideoDeleteModel{

        @SerializedName("video_id")
        private String videoId;
        public VideoDeleteModel(String videoId){
            this.videoId = videoId;
        }
    }

    public static class VideoReportModel {

        @SerializedName("video_id")
        private String videoId;
        @SerializedName("tipoff_type")
        private String tipoffType;
        @SerializedName("tipoff_desc")
        private String tipoffDesc;

        /**
         * Leaves type and description null. With Gson's default settings, null fields are left out
         * of the JSON, so only video_id is written.
         */
        public VideoReportModel(String videoId){
            this(videoId,null,null);
        }

        public VideoReportModel(String videoId,String tipoffType,String tipoffDesc){
            this.videoId = videoId;
            this.tipoffType = tipoffType;
            this.tipoffDesc = tipoffDesc;
        }
    }

    public static class BlockUserModel{

        @SerializedName("blocking_uid")
        private int blockingUid;

        public BlockUserModel(int blockingUid){
            this.blockingUid = blockingUid;
        }
    }
}
