/*
 * Binds one lesson row and routes its two buttons. Learn forwards the bound model and its layout
 * position to the adapter's listener, while play opens LessonGameActivity directly for the
 * lesson's score. The views are filled in by LessonListViewHolder_ViewBinding. bind keeps the
 * model in a field because onClick needs the item currently shown by this recycled holder.
 */
package com.pelnonor.tanchang.ui.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.imageloader.ImageLoader;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.ui.BaseViewHolder;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

public class LessonListViewHolder extends BaseViewHolder<LessonListModel> implements View.OnClickListener{
    ImageView ivLesson;
    TextView tvLessonName;
    TextView tvScorename;
    TextView tvPlay;
    TextView tvLearn;

    private LessonListAdapter.OnItemClickListener itemClickListener;
    private LessonListModel lessonModel;

    public static LessonListViewHolder create(ViewGroup parent, LessonListAdapter.OnItemClickListener onItemClickListener) {
        return new LessonListViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson, parent, false), onItemClickListener);
    }

    /**
     * tvPlay and tvLearn are dereferenced right after super(v), so they must already be bound by
     * then; the listener may be null, which onClick tolerates.
     */
    private LessonListViewHolder(View v, LessonListAdapter.OnItemClickListener onItemClickListener) {
        super(v);
        itemClickListener = onItemClickListener;
        tvPlay.setOnClickListener(this);
        tvLearn.setOnClickListener(this);
    }

    @Override
    protected void bind(LessonListModel lessonModel) {
        this.lessonModel = lessonModel;
        ImageLoader.loadCircleCrop(itemView.getContext(), lessonModel.getLessonCover(), ivLesson);
        tvLessonName.setText(lessonModel.getLessonName());
        tvScorename.setText(lessonModel.getScoreName());
    }

    @SensorsDataInstrumented
    @Override public void onClick(View v) {
        // Every exit, including this early return for a rapid repeat, reports the click to the
        // analytics helper.
        if (RapidClickGuard.isRapidClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_learn:
                if (itemClickListener != null) itemClickListener.onItemClick(lessonModel, getLayoutPosition());
                break;
            case R.id.tv_play:
                // No player state is passed, so the game screen starts the score from the
                // beginning at the score's own transposition.
                LessonGameActivity.start(v.getContext(), String.valueOf(lessonModel.scoreId), lessonModel.scoreName, lessonModel.getScoreContent(), null, "攻略");
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
