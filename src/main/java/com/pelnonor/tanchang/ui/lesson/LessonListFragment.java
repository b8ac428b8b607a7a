/*
 * Shows the lesson list and opens a lesson for study, downloading its resource first when needed.
 * The presenter loads the list into the adapter, and a tap on a row's learn button reaches
 * onItemClick. That method either starts LessonStudyActivity at once or asks the presenter for the
 * resource and shows a DownloadDialog. The presenter then reports progress, the final resource
 * path or removal back through the LessonListView methods. The clicked lesson and position are
 * stored so showResourcePath can start that same lesson afterwards.
 */
package com.pelnonor.tanchang.ui.lesson;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.mvp.lesson.LessonListPresenter;
import com.pelnonor.tanchang.mvp.lesson.LessonListView;
import com.pelnonor.tanchang.ui.Dimens;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyActivity;
import com.pelnonor.tanchang.ui.widgets.DownloadDialog;

import java.util.List;

public class LessonListFragment extends LceRecyclerFragment implements
    LessonListView, LessonListAdapter.OnItemClickListener, DownloadDialog.DownloadListener {
    public static Fragment newInstance() {
        return new LessonListFragment();
    }

    /**
     * presenter and adapter are not assigned in this class; they must be set before onAttach and
     * onViewCreated use them.
     */
    LessonListPresenter presenter;
    LessonListAdapter adapter;

    private DownloadDialog downloadDialog;
    private LessonListModel selectedLesson;
    private int selectedPosition;

    /**
     * Creates a fresh dialog on each call and keeps it in downloadDialog, which the progress and
     * completion callbacks check.
     */
    private void showDownloadDialog() {
        downloadDialog = DownloadDialog.newInstance();
        downloadDialog.setDownloadListener(this);
        downloadDialog.show(getFragmentManager(), "");
    }

    @Override protected void setupViews() {
        presenter.loadLessonList();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_lesson_list;
    }

    @Override protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override protected void loadMore() {
    }

    @Override protected void refreshData() {
        presenter.loadLessonList();
    }

    /**
     * Progress goes to the dialog only while it is attached; once the dialog has been dismissed or
     * was never shown, the presenter is told to delete the lesson resource instead.
     */
    @Override public void showDownloadProgress(int percentage) {
        if (downloadDialog != null && downloadDialog.isAdded()) {
            downloadDialog.setProgress(percentage);
        } else {
            presenter.deleteLessonResource();
        }
    }

    /**
     * Clears before adding, so a reload through refreshData replaces the rows instead of
     * duplicating them.
     */
    @Override public void showLessonList(List<LessonListModel> lessonModels) {
        adapter.clearItems();
        adapter.addItems(lessonModels);
    }

    @Override public void showResourcePath(String resourcePath) {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        // Same lowest-key rule as onItemClick, using the selection stored when the download began:
        // positions 0 and 1 start at C3, later ones at B1.
        int minPitch = selectedPosition > 1 ? Dimens.LOWEST_KEY_B1 : Dimens.LOWEST_KEY_C3;
        LessonStudyActivity.start(getActivity(), selectedLesson, minPitch);
    }

    @Override public void showResourceRemoved() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * A failed load also asks the presenter to delete the lesson resource.
     */
    @Override public void onLoadFailed() {
        presenter.deleteLessonResource();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter.setItemClickListener(this);
        // The header is inflated with a null parent, so the layout params on its XML root are not
        // applied here.
        addHeaderView(LayoutInflater.from(getActivity())
            .inflate(R.layout.view_course_header, null));
    }

    @Override
    public void onItemClick(LessonListModel lessonModel, int position) {
        // Stored before branching so showResourcePath can start this lesson once a download
        // finishes.
        selectedLesson = lessonModel;
        selectedPosition = position;
        // A resource already unzipped under "lesson" for this md5 skips the download; for example
        // position 2 gives 2 > 1 and starts at LOWEST_KEY_B1.
        if (FileUtils.isUnzipped("lesson", lessonModel.lessonResourceMd5)) {
            int minPitch = position > 1 ? Dimens.LOWEST_KEY_B1 : Dimens.LOWEST_KEY_C3;
            LessonStudyActivity.start(getActivity(), lessonModel, minPitch);
        } else {
            presenter.loadLessonResource(lessonModel);
            showDownloadDialog();
        }
    }
}
