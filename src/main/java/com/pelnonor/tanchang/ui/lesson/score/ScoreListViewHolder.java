/*
 * Binds one score row to its name and artist and, on click, opens a screen chosen by the from-type
 * string. "from_public" starts video recording set up with the score's id, name, lyric and BPM.
 * "from_search" opens the lesson game with the score's id, name and content. Any other value opens
 * nothing, and every click, including one dropped by the rapid-click guard, is reported to the
 * analytics helper.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.ui.BaseViewHolder;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

public class ScoreListViewHolder extends BaseViewHolder<ScoreDetailModel> implements View.OnClickListener {

    LinearLayout llScore;
    TextView tvScoreName;
    TextView tvScoreArtist;
    /**
     * Each holder keeps the value passed to its own constructor.
     */
    private String fromType;
    private ScoreDetailModel scoreDetail;

    /**
     * llScore must already be assigned when the superclass constructor returns, or registering the
     * listener here throws.
     */
    protected ScoreListViewHolder(View itemView, String fromType) {
        super(itemView);
        this.fromType = fromType;
        llScore.setOnClickListener(this);
    }

    @Override
    protected void bind(ScoreDetailModel scoreDetail) {
        // Kept so that onClick uses the item this row shows now, since a holder is reused for
        // other items.
        this.scoreDetail = scoreDetail;
        tvScoreArtist.setText(scoreDetail.getScoreArtist());
        tvScoreName.setText(scoreDetail.getScoreName());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that comes too soon after the last one is still tracked but otherwise ignored.
        if (RapidClickGuard.isRapidClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (fromType.equals("from_public")) {
            startRecord(v);

        } else if (fromType.equals("from_search")) {
            LessonGameActivity.start(v.getContext(), String.valueOf(scoreDetail.id), scoreDetail.getScoreName()
                    , scoreDetail.getScoreContent(), null
                    , "歌曲列表");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startRecord(View v) {
        // The recorder settings are the same for every row; only the score fields below vary.
        AlivcRecordInputParam alivcRecordInputParam = new AlivcRecordInputParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setMaxDuration(60000)
                .setMinDuration(15000)
                .setVideoQuality(LittleVideoParamConfig.Recorder.VIDEO_QUALITY)
                .setGop(5)
                .setVideoCodec(LittleVideoParamConfig.Recorder.VIDEO_CODEC).build();

        String scoreName = scoreDetail.getScoreName();
        String scoreId = String.valueOf(scoreDetail.id);
        // The recording path passes the lyric, while the search path passes getScoreContent, so
        // the two screens get different text for the same score.
        String scoreContent = scoreDetail.getScoreLyric();
        int scoreBpm = scoreDetail.getScoreBpm();
        AlivcSvideoRecordActivity.startRecord(v.getContext(), alivcRecordInputParam
                , scoreId, scoreName, scoreContent, scoreBpm);
    }

    /**
     * Inflates the row without attaching it to parent, because the list adds the row itself.
     */
    public static ScoreListViewHolder create(ViewGroup parent, String fromType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score, parent, false);
        return new ScoreListViewHolder(view, fromType);
    }
}
