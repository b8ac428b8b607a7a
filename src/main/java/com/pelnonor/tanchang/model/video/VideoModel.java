/*
 * Holds one video as read from JSON by Gson and passes it between Android components as a
 * Parcelable. It can also be copied into the LittleMineVideoInfo.VideoListBean type of the Aliyun
 * little-video library. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, and convertToAliVideo builds a new bean without changing the model.
 */
package com.pelnonor.tanchang.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.google.gson.annotations.SerializedName;

public class VideoModel implements Parcelable {

    @SerializedName("video_id")
    public int videoId;
    @SerializedName("ali_vdo_id")
    public String aliVdoId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON value arrives, such as a string or a
     * map. For the same reason it is parcelled with writeValue and readValue rather than as a
     * string.
     */
    @SerializedName("video_url")
    public Object videoUrl;
    @SerializedName("video_cover")
    public String videoCover;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_desc")
    public String videoDesc;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("play_avilable")
    public boolean playAvilable;
    @SerializedName("score_id")
    public int scoreId;
    @SerializedName("review_status")
    public int reviewStatus;

    /**
     * Follows writeToParcel field for field. Booleans travel as one byte, 1 for true, and any
     * nonzero byte reads back as true. writeValue records videoUrl's type, so readValue can
     * rebuild it with this class's loader.
     */
    protected VideoModel(Parcel in) {
        videoId = in.readInt();
        aliVdoId = in.readString();
        videoUrl = in.readValue(VideoModel.class.getClassLoader());
        videoCover = in.readString();
        videoName = in.readString();
        videoDesc = in.readString();
        likeCount = in.readInt();
        liked = in.readByte() != 0;
        userId = in.readInt();
        userName = in.readString();
        avatar = in.readString();
        playAvilable = in.readByte() != 0;
        scoreId = in.readInt();
        reviewStatus = in.readInt();
    }

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    /**
     * videoId and scoreId become decimal strings, so 42 becomes "42". videoUrl is passed on as the
     * same object, and the censor status is set to "success" whatever reviewStatus holds.
     */
    public static LittleMineVideoInfo.VideoListBean convertToAliVideo(VideoModel model){
        LittleMineVideoInfo.VideoListBean little = new LittleMineVideoInfo.VideoListBean();
        little.videoId = String.valueOf(model.videoId);
        little.aliVdoId = model.aliVdoId;
        little.videoUrl = model.videoUrl;
        little.videoCover = model.videoCover;
        little.videoName = model.videoName;
        little.videoDesc = model.videoDesc;
        little.likeCount = model.likeCount;
        little.liked = model.liked;
        little.userId = model.userId;
        little.userName = model.userName;
        little.avatar = model.avatar;
        little.playAvilable = model.playAvilable;
        little.scoreId = String.valueOf(model.scoreId);
        little.reviewStatus = model.reviewStatus;
        little.setCensorStatus("success");
        return little;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(videoId);
        parcel.writeString(aliVdoId);
        parcel.writeValue(videoUrl);
        parcel.writeString(videoCover);
        parcel.writeString(videoName);
        parcel.writeString(videoDesc);
        parcel.writeInt(likeCount);
        parcel.writeByte((byte) (liked ? 1 : 0));
        parcel.writeInt(userId);
        parcel.writeString(userName);
        parcel.writeString(avatar);
        parcel.writeByte((byte) (playAvilable ? 1 : 0));
        parcel.writeInt(scoreId);
        parcel.writeInt(reviewStatus);
    }
}
