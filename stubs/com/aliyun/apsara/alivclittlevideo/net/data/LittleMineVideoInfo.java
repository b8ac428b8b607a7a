package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;

/**
 * Replacement for the short-video module's video list data (not served). VideoListBean is one
 * video of a list as the API sends it, with the censor status that the player reads; it travels
 * between screens as a Parcelable.
 */
public class LittleMineVideoInfo {

    public static class VideoListBean extends BaseVideoSourceModel implements Parcelable {
        private String censorStatus;

        public VideoListBean() {
        }

        protected VideoListBean(Parcel in) {
            likeCount = in.readInt();
            playAvilable = in.readByte() != 0;
            reviewStatus = in.readInt();
            aliVdoId = in.readString();
            scoreId = in.readString();
            liked = in.readByte() != 0;
            userId = in.readInt();
            videoDesc = in.readString();
            userName = in.readString();
            videoName = in.readString();
            videoCover = in.readString();
            avatar = in.readString();
            videoId = in.readString();
            censorStatus = in.readString();
        }

        public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
            @Override
            public VideoListBean createFromParcel(Parcel in) {
                return new VideoListBean(in);
            }

            @Override
            public VideoListBean[] newArray(int size) {
                return new VideoListBean[size];
            }
        };

        public String getVideoId() {
            return videoId;
        }

        public void setCensorStatus(String censorStatus) {
            this.censorStatus = censorStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(likeCount);
            parcel.writeByte((byte) (playAvilable ? 1 : 0));
            parcel.writeInt(reviewStatus);
            parcel.writeString(aliVdoId);
            parcel.writeString(scoreId);
            parcel.writeByte((byte) (liked ? 1 : 0));
            parcel.writeInt(userId);
            parcel.writeString(videoDesc);
            parcel.writeString(userName);
            parcel.writeString(videoName);
            parcel.writeString(videoCover);
            parcel.writeString(avatar);
            parcel.writeString(videoId);
            parcel.writeString(censorStatus);
        }
    }
}
