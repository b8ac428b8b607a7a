package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Working replacement for the short-video module's user (not served): the user that its
 * requests are made as, read from the server's answer and handed between screens.
 */
public class LittleUserInfo implements Parcelable {

    private String userId;
    private String name;
    private String avatar;
    private String token;

    public LittleUserInfo(String userId, String name, String avatar, String token) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.token = token;
    }

    protected LittleUserInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LittleUserInfo> CREATOR = new Creator<LittleUserInfo>() {
        @Override
        public LittleUserInfo createFromParcel(Parcel in) {
            return new LittleUserInfo(in);
        }

        @Override
        public LittleUserInfo[] newArray(int size) {
            return new LittleUserInfo[size];
        }
    };
}
