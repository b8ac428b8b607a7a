/*
 * Shows one video's details as a self-inflated layout: the avatar, title, description, like count,
 * like icon, play icon and a progress bar. Clicks on the avatar, play and like icons go to one
 * settable listener, and every click is also reported to the analytics tracking helper.
 * setVideoInfo fills all the views from a model, while updateLikeState later changes only the like
 * icon and count.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.svideo.common.utils.image.ImageLoaderImpl;
import com.aliyun.svideo.common.utils.image.ImageLoaderOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoInfoView extends RelativeLayout implements View.OnClickListener {

    private ImageView userIcon;
    private TextView title;
    private TextView videoDesc;
    private TextView likeCount;
    private ImageView ivLike;
    private ImageView ivPlay;
    private ProgressBar progressBar;
    public VideoInfoView(Context context) {
        this(context,null);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // With attachToRoot set to true, the inflated children are added to this layout, so the
        // lookups below search this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_cotent_view,this,true);
        userIcon = view.findViewById(R.id.iv_user_icon);
        title = view.findViewById(R.id.tv_title);
        videoDesc = view.findViewById(R.id.tv_desc);
        likeCount = view.findViewById(R.id.tv_like_count);
        ivPlay = view.findViewById(R.id.iv_play);
        ivLike = view.findViewById(R.id.iv_like);
        progressBar = view.findViewById(R.id.pb_video);
        // Only these three views use this class as their click handler; the text views and
        // progress bar are not clickable through it.
        ivPlay.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        userIcon.setOnClickListener(this);
    }

    /**
     * Returns the bar itself so callers can drive progress directly; nothing in this class updates
     * it.
     */
    public ProgressBar getProgressBar(){
        return progressBar;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click is still tracked but goes nowhere else.
        if(onUserInfoClickListener == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if(v.getId() == R.id.iv_user_icon){
            onUserInfoClickListener.onClickAvatar();
        }
        if(v.getId() == R.id.iv_play){
            onUserInfoClickListener.onClickPlay();
        }
        if(v.getId() == R.id.iv_like){
            onUserInfoClickListener.onClickLike();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnUserInfoClickListener (OnUserInfoClickListener onUserInfoClickListener){

        this.onUserInfoClickListener = onUserInfoClickListener;
    }
    /**
     * Stays null until setOnUserInfoClickListener is called; onClick checks for that.
     */
    private OnUserInfoClickListener onUserInfoClickListener;
    public interface OnUserInfoClickListener{

        void onClickPlay();
        void onClickAvatar();
        void onClickLike();
    }

    public void setVideoInfo(BaseVideoSourceModel videoSource){
        // A new loader is created on each call; the avatar is cropped to a circle, with the
        // default avatar shown as a placeholder.
        new ImageLoaderImpl().loadImage(getContext(),videoSource.avatar,new ImageLoaderOptions.Builder().circle().placeholder(com.aliyun.apsara.alivclittlevideo.R.drawable.ic_avatar_default).build()).into(userIcon);
        videoDesc.setText(videoSource.getDescription());
        likeCount.setText(String.valueOf(videoSource.likeCount));
        title.setText(videoSource.getTitle());
        ivLike.setSelected(videoSource.liked);
        // INVISIBLE keeps the icon's space in the layout: a scoreId of "0" hides the play icon,
        // and any other value such as "12" shows it.
        ivPlay.setVisibility(videoSource.scoreId.equals("0") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeState(int currentCount) {
        // This toggles the current state rather than setting one. For example, if the icon is
        // selected and the call passes 4, the icon becomes unselected and the count shows 4.
        if (ivLike != null) {
            ivLike.setSelected(!ivLike.isSelected());
        }
        if (likeCount != null) {
            likeCount.setText(String.valueOf(currentCount));
        }
    }
}
