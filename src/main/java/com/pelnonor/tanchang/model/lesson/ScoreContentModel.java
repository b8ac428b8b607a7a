/*
 * Holds the lyrics, bpm and transposition that Gson decodes from a score's score_content JSON, and
 * carries them between Android components as a Parcelable.
 */
package com.pelnonor.tanchang.model.lesson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreContentModel implements Parcelable {

    @SerializedName("lyrics")
    public String lyrics;
    @SerializedName("bpm")
    public int bpm;
    @SerializedName("transposition")
    public int transposition;

    /**
     * Reads in the order writeToParcel writes, which is string, int, int, so the two methods must
     * change together.
     */
    protected ScoreContentModel(Parcel in) {
        lyrics = in.readString();
        bpm = in.readInt();
        transposition = in.readInt();
    }

    public static final Creator<ScoreContentModel> CREATOR = new Creator<ScoreContentModel>() {
        @Override
        public ScoreContentModel createFromParcel(Parcel in) {
            return new ScoreContentModel(in);
        }

        @Override
        public ScoreContentModel[] newArray(int size) {
            return new ScoreContentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lyrics);
        parcel.writeInt(bpm);
        parcel.writeInt(transposition);
    }
}
