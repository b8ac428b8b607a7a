/*
 * Holds a score's details as read by Gson and keeps score_content as raw JSON text.
 */
package com.pelnonor.tanchang.model.lesson;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ScoreDetailModel {

    @SerializedName("id")
    public int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("score_name")
    private String scoreName;
    @SerializedName("score_artist")
    private String scoreArtist;
    @SerializedName("score_content")
    private String scoreContent;

    public String getScoreArtist() {
        return scoreArtist;
    }

    /**
     * Each of the three score_content getters parses the JSON again on every call. getScoreBpm and
     * getScoreLyric each take one field from a fresh parse, so reading both parses twice.
     */
    public int getScoreBpm() {
        return new Gson().fromJson(this.scoreContent, ScoreContentModel.class).bpm;
    }

    public ScoreContentModel getScoreContent() {
        return new Gson().fromJson(this.scoreContent, ScoreContentModel.class);
    }

    public String getScoreLyric() {
        return new Gson().fromJson(this.scoreContent, ScoreContentModel.class).lyrics;
    }

    public String getScoreName() {
        return scoreName;
    }
}
