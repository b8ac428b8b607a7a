/*
 * Asks the version API whether an upgrade exists for the given version string, then on the main
 * thread shows a forced or optional upgrade dialog; errors go to the crash reporter. Subscriptions
 * are kept in a static CompositeDisposable that disposeUpgradeCheck clears.
 */
package com.pelnonor.tanchang;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.transform.SingleResultMapper;
import com.pelnonor.tanchang.api.VersionApi;
import com.pelnonor.tanchang.model.UpgradeModel;
import com.pelnonor.tanchang.ui.account.AccountPreference;

import io.reactivex.disposables.CompositeDisposable;

public class UpgradeChecker {
    private static CompositeDisposable disposables = new CompositeDisposable();

    public static void checkUpgrade(Context context, VersionApi versionApi) {
        disposables.add(
                versionApi.checkVersion("1.1.2")
                        .map(new SingleResultMapper<>())
                        .compose(RxSchedulers.ioToMainThread())
                        .subscribe(model -> {
                            if (model.isUpgradeAvalible()) {
                                if (model.isForceUpgrade()) {
                                    showForceUpgradeDialog(context, model);
                                } else {
                                    showOptionalUpgradeDialog(context, model);
                                }
                            }
                            // The review flag is stored on every successful response, whether or
                            // not an upgrade is offered.
                            AccountPreference.updateReview(model.isReview());
                        }, e -> CrashReport.postCatchedException(e))
        );
    }

    private static void showForceUpgradeDialog(Context mainContext, UpgradeModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext, R.style.MyAlertDialogStyle);
        // No listener is set here; the one attached in the show listener replaces the button's
        // default click, so the dialog stays open after the link is opened.
        builder.setMessage(model.getUpgradeMsg()).setPositiveButton(R.string.upgrade_confirm, null);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(shownDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUpgradeUrl()));
            mainContext.startActivity(webIntent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        // Consumes every key, and back finishes the activity, so mainContext must be an Activity.
        dialog.setOnKeyListener((keyDialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ((Activity) mainContext).finish();
            }
            return true;
        });
        dialog.show();
    }

    private static void showOptionalUpgradeDialog(Context context, UpgradeModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setMessage(model.getUpgradeMsg())
                .setPositiveButton(R.string.upgrade_confirm, (dialog, which) -> {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUpgradeUrl()));
                    context.startActivity(webIntent);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        // Not cancellable, so one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * clear disposes pending checks and leaves the container usable for later checks.
     */
    public static void disposeUpgradeCheck() {
        disposables.clear();
    }
}
