package com.aliyun.apsara.alivclittlevideo.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short-video module's full-screen list player (a renderer, not served): it
 * plays nothing. It holds the list it is given and the current position, shows the current
 * video's info (VideoInfoView, whose taps it hands on) and, outside the user centre, a delete
 * button on the module user's own videos. A swipe up moves to the next video and past the last
 * one asks for more, a swipe down moves back and on the first one asks for a refresh, a long
 * press reports the current video.
 */
public class AlivcVideoPlayView extends FrameLayout {

    public interface OnVideoClickListener {
        void onDeleteClick(LittleMineVideoInfo.VideoListBean videoListBean);

        void onClickAvatar(int position, BaseVideoSourceModel item);

        void onClickLike(int position, BaseVideoSourceModel item);

        void onClickPlay(int position, BaseVideoSourceModel item);

        void onLongPressed(int position, BaseVideoSourceModel item);
    }

    private final List<LittleMineVideoInfo.VideoListBean> videos = new ArrayList<>();
    private final VideoInfoView infoView;
    private final TextView deleteView;
    private int currentPosition;
    private boolean fromUserCenter;
    private float downY;
    private AlivcVideoListView.OnRefreshDataListener onRefreshDataListener;
    private OnVideoClickListener onVideoClickListener;

    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new VideoInfoView(context);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new TextView(context);
        deleteView.setText("Delete");
        deleteView.setTextColor(0xFFFFFFFF);
        deleteView.setBackgroundColor(0xFFE53935);
        deleteView.setPadding(24, 12, 24, 12);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        deleteView.setOnClickListener(v -> {
            if (onVideoClickListener != null) {
                onVideoClickListener.onDeleteClick(videos.get(currentPosition));
            }
        });
        infoView.setOnUserInfoClickListener(new VideoInfoView.OnUserInfoClickListener() {
            @Override
            public void onClickPlay() {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onClickPlay(currentPosition, videos.get(currentPosition));
                }
            }

            @Override
            public void onClickAvatar() {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onClickAvatar(currentPosition, videos.get(currentPosition));
                }
            }

            @Override
            public void onClickLike() {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onClickLike(currentPosition, videos.get(currentPosition));
                }
            }
        });
        setOnLongClickListener(v -> {
            if (onVideoClickListener != null && !videos.isEmpty()) {
                onVideoClickListener.onLongPressed(currentPosition, videos.get(currentPosition));
            }
            return true;
        });
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = downY - event.getY();
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
                cancelLongPress();
                if (distance > 0) {
                    moveToNext();
                } else {
                    moveToPrevious();
                }
            }
        }
        super.onTouchEvent(event);
        return true;
    }

    private void moveToNext() {
        if (currentPosition < videos.size() - 1) {
            currentPosition++;
            show();
        } else if (onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    private void moveToPrevious() {
        if (currentPosition > 0) {
            currentPosition--;
            show();
        } else if (onRefreshDataListener != null) {
            onRefreshDataListener.onRefresh();
        }
    }

    private void show() {
        if (videos.isEmpty()) {
            infoView.setVisibility(INVISIBLE);
            deleteView.setVisibility(GONE);
            return;
        }
        LittleMineVideoInfo.VideoListBean video = videos.get(currentPosition);
        infoView.setVideoInfo(video);
        infoView.setVisibility(VISIBLE);
        LittleUserInfo user = AlivcLittleUserManager.getInstance().getUserInfo(getContext());
        boolean own = user != null && String.valueOf(video.userId).equals(user.getUserId());
        deleteView.setVisibility(own && !fromUserCenter ? VISIBLE : GONE);
    }

    public void refreshVideoList(List<LittleMineVideoInfo.VideoListBean> list) {
        refreshVideoList(list, 0);
    }

    public void refreshVideoList(List<LittleMineVideoInfo.VideoListBean> list, int position) {
        videos.clear();
        videos.addAll(list);
        currentPosition = position;
        show();
    }

    public void addMoreData(List<LittleMineVideoInfo.VideoListBean> list) {
        videos.addAll(list);
        show();
    }

    public void removeCurrentPlayVideo() {
        if (videos.isEmpty()) {
            return;
        }
        videos.remove(currentPosition);
        currentPosition = Math.max(0, Math.min(currentPosition, videos.size() - 1));
        show();
    }

    /**
     * The like was toggled: the item takes the new count and the other state.
     */
    public void updateLikeWithPosition(int likeCount, int position) {
        LittleMineVideoInfo.VideoListBean video = videos.get(position);
        video.likeCount = likeCount;
        video.liked = !video.liked;
        if (position == currentPosition) {
            infoView.updateLikeState(likeCount);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void updateFromUserCenter(boolean fromUserCenter) {
        this.fromUserCenter = fromUserCenter;
        show();
    }

    public void setOnRefreshDataListener(AlivcVideoListView.OnRefreshDataListener listener) {
        this.onRefreshDataListener = listener;
    }

    public void setOnVideoDeleteListener(OnVideoClickListener listener) {
        this.onVideoClickListener = listener;
    }

    /**
     * The listener is dropped and never called, unlike the module's list player, which keeps it so
     * it can ask for fresh STS credentials when the old ones run out.
     */
    public void setOnStsInfoExpiredListener(OnStsInfoExpiredListener listener) {
    }

    public void refreshStsInfo(StsTokenInfo stsTokenInfo) {
    }

    public void loadFailure() {
    }

    /**
     * This and the two methods below are empty, because no player runs here; the module's list
     * player resumes, pauses and releases its player at these steps.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
