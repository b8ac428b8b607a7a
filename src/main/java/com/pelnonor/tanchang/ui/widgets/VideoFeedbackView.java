/*
 * A dialog that offers up to three feedback actions on a video. Each action is a tap on an icon
 * that reports to a caller-supplied listener and then closes the dialog. onCreate inflates the
 * layout, sizes the window from dimension resources and binds the icons. updateFeedbackStatus then
 * picks which action rows are visible for the screen that opened the dialog. Every tap goes
 * through onClick, which also records it with the analytics click tracker.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.R;

public class VideoFeedbackView extends AlertDialog implements View.OnClickListener {

    /**
     * Null until setOnVideoFeedbackClickListener is called. While it is null, taps are tracked but
     * do nothing else, and the dialog stays open.
     */
    private OnFeedbackClickListener onVideoFeedbackClickListener;
    private LinearLayout llUninterest,llTipoff,llBlockUser;

    public VideoFeedbackView(Context context) {
        super(context, R.style.VideoFeedbackDialogStyle);
    }

    private void initView() {
        ImageView ivBlockUser = findViewById(R.id.iv_block_user);
        ImageView ivUninterest = findViewById(R.id.iv_uninterest);
        ImageView ivTipoff = findViewById(R.id.iv_tipoff);
        llUninterest = findViewById(R.id.ll_uninterest);
        llTipoff = findViewById(R.id.ll_tipoff);
        llBlockUser = findViewById(R.id.ll_block_user);

        ivBlockUser.setOnClickListener(this);
        ivUninterest.setOnClickListener(this);
        ivTipoff.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_feedback, null);
        setContentView(customView);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)getContext().getResources().getDimension(R.dimen.video_feedback_width);
        lp.height = (int)getContext().getResources().getDimension(R.dimen.video_feedback_height);
        dialogWindow.setAttributes(lp);
        initView();
    }

    public void setOnVideoFeedbackClickListener(OnFeedbackClickListener onVideoFeedbackClickListener) {
        this.onVideoFeedbackClickListener = onVideoFeedbackClickListener;
    }

    /**
     * Reads fields set in initView, so it must run after onCreate, that is after show(); before
     * that the row fields are null. "from_my_like" leaves only the report row and "from_user" adds
     * the block row. Any other value changes nothing, and a null value throws from the string
     * switch.
     */
    public void updateFeedbackStatus(String from) {
        switch (from) {
            case "from_my_like":
                llUninterest.setVisibility(View.GONE);
                llTipoff.setVisibility(View.VISIBLE);
                llBlockUser.setVisibility(View.GONE);
                break;
            case "from_user":
                llUninterest.setVisibility(View.GONE);
                llTipoff.setVisibility(View.VISIBLE);
                llBlockUser.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(onVideoFeedbackClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The three checks are separate ifs, but each view has one id, so at most one branch runs
        // per tap.
        if (v.getId() == R.id.iv_block_user) {
            onVideoFeedbackClickListener.onBlockUser();
            dismiss();
        }
        if (v.getId() == R.id.iv_uninterest) {
            onVideoFeedbackClickListener.onUninterest();
            dismiss();
        }
        if (v.getId() == R.id.iv_tipoff) {
            onVideoFeedbackClickListener.onTipoff();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnFeedbackClickListener {
        void onBlockUser();
        void onUninterest();
        void onTipoff();
    }
}
