/*
 * Holds one lesson entry as read from JSON by Gson through the SerializedName keys, and moves it
 * between Android components as a Parcelable. The score details arrive as JSON text in
 * score_content and become a ScoreContentModel only when asked for. The Parcel constructor and
 * writeToParcel form one round trip and must stay in step.
 */
package com.pelnonor.tanchang.model.lesson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LessonListModel implements Parcelable {

    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("lesson_name")
    public String lessonName;
    @SerializedName("lesson_cover")
    public String lessonCover;
    @SerializedName("lesson_resource")
    public String lessonResource;
    @SerializedName("lesson_resource_md5")
    public String lessonResourceMd5;
    @SerializedName("lesson_level")
    private int lessonLevel;
    @SerializedName("lesson_level_alias")
    private String lessonLevelAlias;
    @SerializedName("score_id")
    public int scoreId;
    @SerializedName("score_name")
    public String scoreName;
    @SerializedName("score_artist")
    private String scoreArtist;
    @SerializedName("score_content")
    private String scoreContent;

    /**
     * Reads the fields in exactly the order and types that writeToParcel writes them: int, four
     * strings, int, string, int, three strings. Adding, removing or reordering a field on one side
     * only shifts every later read onto the wrong value.
     */
    protected LessonListModel(Parcel in) {
        lessonId = in.readInt();
        lessonName = in.readString();
        lessonCover = in.readString();
        lessonResource = in.readString();
        lessonResourceMd5 = in.readString();
        lessonLevel = in.readInt();
        lessonLevelAlias = in.readString();
        scoreId = in.readInt();
        scoreName = in.readString();
        scoreArtist = in.readString();
        scoreContent = in.readString();
    }

    public String getLessonCover() {
        return lessonCover;
    }

    public String getLessonName() {
        return lessonName;
    }

    /**
     * Parses the stored JSON text again on every call, so each call returns a new object and
     * changes made to it are not kept in this model.
     */
    public ScoreContentModel getScoreContent() {
        return new Gson().fromJson(this.scoreContent, ScoreContentModel.class);
    }

    public String getScoreName() {
        return scoreName;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * the given size filled with nulls.
     */
    public static final Creator<LessonListModel> CREATOR = new Creator<LessonListModel>() {
        @Override
        public LessonListModel createFromParcel(Parcel in) {
            return new LessonListModel(in);
        }

        @Override
        public LessonListModel[] newArray(int size) {
            return new LessonListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(lessonId);
        parcel.writeString(lessonName);
        parcel.writeString(lessonCover);
        parcel.writeString(lessonResource);
        parcel.writeString(lessonResourceMd5);
        parcel.writeInt(lessonLevel);
        parcel.writeString(lessonLevelAlias);
        parcel.writeInt(scoreId);
        parcel.writeString(scoreName);
        parcel.writeString(scoreArtist);
        parcel.writeString(scoreContent);
    }
}
