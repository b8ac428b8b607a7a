/*
 * Holds one video's record, filled by Gson from the snake_case JSON keys, and presents it through
 * the IVideoSourceModel accessors. Title, description and cover map onto the name, desc and cover
 * fields, and the string id is converted to and from int. Both playback sources are null unless a
 * subclass overrides them.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

import com.aliyun.apsara.alivclittlevideo.view.video.videolist.IVideoSourceModel;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.google.gson.annotations.SerializedName;

public abstract class BaseVideoSourceModel implements IVideoSourceModel {
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("play_avilable")
    public boolean playAvilable;
    @SerializedName("review_status")
    public int reviewStatus;
    @SerializedName("ali_vdo_id")
    public String aliVdoId;
    @SerializedName("score_id")
    public String scoreId;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("video_desc")
    public String videoDesc;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_cover")
    public String videoCover;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("video_id")
    public String videoId;
    /**
     * Typed as Object, so Gson accepts any JSON shape under this key.
     */
    @SerializedName("video_url")
    public Object videoUrl;


    public String getDescription() {
        return videoDesc;
    }

    public String getTitle() {
        return videoName;
    }

    /**
     * For example "42" gives 42, while null or "abc" makes parseInt throw, prints the trace and
     * returns 0.
     */
    public int getId() {
        int videoIdInt = 0;
        try {
            videoIdInt = Integer.parseInt(this.videoId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return videoIdInt;
    }

    @Override
    public String getFirstFrame() {
        return videoCover;
    }

    public String getCoverUrl() {
        return videoCover;
    }

    @Override
    public UrlSource getUrlSource() {
        return null;
    }

    @Override
    public VidSts getVidStsSource() {
        return null;
    }


    public void setDescription(String s) {
        this.videoDesc = s;
    }

    public void setTitle(String s) {
        this.videoName = s;
    }

    /**
     * Stores the decimal string, so 7 becomes "7" and getId reads back 7.
     */
    public void setId(int id) {
        this.videoId = id + "";
    }

    public void setCoverUrl(String s) {
        this.videoCover = s;
    }
}
