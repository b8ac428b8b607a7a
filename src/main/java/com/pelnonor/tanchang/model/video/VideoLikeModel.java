/*
 * Carries a like_count read from JSON; the nested class holds a video_id and an action value that
 * Gson writes to JSON under those keys.
 */
package com.pelnonor.tanchang.model.video;

import com.google.gson.annotations.SerializedName;

public class VideoLikeModel {

    @SerializedName("like_count")
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public static class VideoLikeRequestModel{

        @SerializedName("video_id")
        private String videoId;
        @SerializedName("action")
        private int action;

        public VideoLikeRequestModel(String videoId,int action){
            this.videoId = videoId;
            this.action = action;
        }
    }
}
