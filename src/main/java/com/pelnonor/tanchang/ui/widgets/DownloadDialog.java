/*
 * A dialog fragment with one horizontal progress bar built in code and a cancel button. The caller
 * registers a DownloadListener and feeds progress; both ways of cancelling end in
 * notifyLoadFailed.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.pelnonor.tanchang.R;

/**
 * Shows the progress (0 to 100) of a lesson download. Cancelling it, by its button or by back,
 * tells the listener that the load failed.
 */
public class DownloadDialog extends DialogFragment {

    public interface DownloadListener {
        void onLoadFailed();
    }

    private DownloadListener downloadListener;
    private ProgressBar progressBar;
    /**
     * Last value given; it seeds each new bar, so setProgress(40) before show starts the bar at
     * 40.
     */
    private int progress;

    public static DownloadDialog newInstance() {
        return new DownloadDialog();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Kept until the dialog's view exists, since progress can come before it is shown.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new bar is made whenever the dialog is rebuilt, replacing the reference setProgress
        // writes to.
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        // The negative button calls notifyLoadFailed itself, since a button click dismisses the
        // dialog without going through onCancel.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.lesson_downloading)
                .setView(progressBar)
                .setNegativeButton(R.string.cancel, (dialog, which) -> notifyLoadFailed())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyLoadFailed();
    }

    private void notifyLoadFailed() {
        // With no listener set, cancelling only closes the dialog.
        if (downloadListener != null) {
            downloadListener.onLoadFailed();
        }
    }
}
