/*
 * A full-width popup anchored to the bottom of an activity's window that lets the user start
 * publishing a video from the camera or the album, or cancel. ButterKnife.bind hands the three
 * text views to VideoPublicPopView_ViewBinding, which routes their clicks into onViewClicked. That
 * method notifies the optional listener, logs an analytics event and dismisses the popup.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;

public class VideoPublicPopView extends PopupWindow {

    private final Activity activity;
    TextView tvPublicFromCamera;
    TextView tvPublicFromAlbum;
    TextView videoPublicCancel;
    private OnPublicSelectListener listener;

    public VideoPublicPopView(Activity activity) {
        super(activity);

        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.popup_video_publish, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(activity.getResources().getDimensionPixelSize(R.dimen.video_publish_popup_height));

        ButterKnife.bind(this, view);

        // Setting a background drawable and making the popup outside-touchable lets a tap outside
        // it dismiss it; being focusable lets it take back presses.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnPublicSelectListener(OnPublicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel only tracks and dismisses; the listener is never told about it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_public_from_camera:
                if (listener != null) {
                    listener.onCameraClick();
                }

                SensorsHelper.track("tc_fabu_paishe");
                dismiss();
                break;
            case R.id.tv_public_from_album:
                if (listener != null) {
                    listener.onAlbumClick();
                }

                SensorsHelper.track("tc_fabu_xiangce");
                dismiss();
                break;
            case R.id.video_public_cancel:
                SensorsHelper.track("tc_fabu_quxiao");

                dismiss();
                break;
        }
    }

    /**
     * Anchors to the decor view with bottom gravity and zero offsets, so the popup sits flush on
     * the bottom edge.
     */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnPublicSelectListener {
        void onAlbumClick();

        void onCameraClick();
    }
}
