/*
 * Screen for reporting a video. The user picks one of four reasons from a radio group and types a
 * description whose length is shown as it changes. commitReport checks both inputs and hands a
 * report model with the video id to the presenter, which calls back onReportSuccess to show a
 * dialog that closes the activity. The presenter is attached in onAttach and detached in onDetach.
 * ReportVideoFragment_ViewBinding fills the views and routes back and commit clicks to switchBack
 * and commitReport.
 */
package com.pelnonor.tanchang.ui.video.report;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.video.ReportPresenterImpl;
import com.pelnonor.tanchang.mvp.video.ReportView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;

/**
 * 举报页面
 */

public class ReportVideoFragment extends BaseMvpFragment implements RadioGroup.OnCheckedChangeListener, ReportView, TextWatcher {
    /**
     * Set by ReportVideoFragment_ViewBinding and nulled again by its unbind.
     */
    ImageView ivBack;
    TextView tvCommit;
    RadioGroup rgReportReason;
    TextView tvDescNums;
    EditText etReportDesc;
    /**
     * Set by ReportVideoFragment_MembersInjector. It must be injected before onAttach, which uses it at
     * once.
     */
    ReportPresenterImpl presenter;
    // 被举报的视频ID
    private String videoId;
    // 举报的原因
    private String reportReason;
    // 举报的描述
    private String reportDesc;

    // 固定的写法,新建静态方法并给其添加参数
    public static ReportVideoFragment newInstance(String videoId) {
        ReportVideoFragment reportVideoFragment = new ReportVideoFragment();
        Bundle bundle = new Bundle();
        // The id travels in the arguments bundle and is read back in onViewCreated under the same
        // "video_id" key.
        bundle.putString("video_id", videoId);
        reportVideoFragment.setArguments(bundle);
        return reportVideoFragment;
    }

    // 返回
    public void switchBack(){
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_video;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取被举报的视频的ID
        videoId = getArguments().getString("video_id");
        // The listeners are set here, after the views are bound, so reason changes and text edits
        // reach this fragment.
        rgReportReason.setOnCheckedChangeListener(this);
        // 给描述框插入文字更新的监听
        etReportDesc.addTextChangedListener(this);
    }


    // 重写RadioGroup的一个回调，来监听里面的Button的选择
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the four listed leave reportReason unchanged. Until a button is checked
        // it stays null, which commitReport rejects.
        switch (checkedId){
            // 分别获取当前的Radio按钮/根据ID匹配，判断当前点击哪一个RadioButton
            case R.id.rb_item_one:
                reportReason = getResources().getString(R.string.report_reason_one);
                break;
            case R.id.rb_item_two:
                reportReason = getResources().getString(R.string.report_reason_two);
                break;
            case R.id.rb_item_three:
                reportReason = getResources().getString(R.string.report_reason_three);
                break;
            case R.id.rb_item_four:
                reportReason = getResources().getString(R.string.report_reason_four);
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 显示当前描述的字数
        int length = etReportDesc.getText().toString().length();
        // The count is the number of characters in the text, passed as the single argument to the
        // report_desc_count format string.
        tvDescNums.setText(String.format(getResources().getString(R.string.report_desc_count),length));

    }

    public void commitReport(){
        // 获取描述
        reportDesc = etReportDesc.getText().toString();
        // 首先做一下可空校验~
        if (TextUtils.isEmpty(reportReason)) {
            ToastUtils.show(getActivity(),R.string.report_reason_empty);
            return;
        }
        if (TextUtils.isEmpty(reportDesc)) {
            ToastUtils.show(getActivity(),R.string.report_desc_empty);
            return;
        }
        VideoRequestModel.VideoReportModel reportModel = new VideoRequestModel.VideoReportModel(videoId,reportReason,reportDesc);
        presenter.reportVideo(reportModel);
    }

    @Override
    public void onReportSuccess() {
        // The dialog cannot be cancelled, so its confirm button is the only way out, and that
        // button finishes the activity.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.report_success_title)
                .setMessage(R.string.report_success_message)
                .setPositiveButton(R.string.video_dialog_confirm, (dialog, which) -> {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 绑定presenter
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }
}
