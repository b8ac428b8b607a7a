/*
 * Splash screen that gates SDK start-up on the user agreement and then opens the main screen. On
 * launch it either shows the agreement dialog, whose dismissal records consent, or carries
 * straight on. Both paths call initSdks, which starts HTTP, the downloader, the player, push,
 * crash reporting and analytics, and then request an STS token. The token callback sets stsReady
 * on success and on failure alike, and gotoMainIfReady then starts MainActivity and finishes the
 * splash. onDestroy detaches dialogs, a pending request and a user callback so none of them
 * outlive the activity.
 */
package com.pelnonor.tanchang.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.common.widget.AlivcCustomAlertDialog;
import com.aliyun.sys.AlivcSdkCore;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.UserAgreementPrefs;
import com.pelnonor.tanchang.push.PushRegistrar;
import com.pelnonor.tanchang.ui.main.MainActivity;
import com.pelnonor.tanchang.ui.widgets.UserPrivateDialog;
import com.pelnonor.tanchang.utils.AppUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    WeakReference<SplashActivity> activityRef = new WeakReference<>(this);

    private void initHttp() {
        QupaiHttpFinal.getInstance().initOkHttpFinal();
    }

    private void initDownloader() {
        DownloaderManager.getInstance().init(this);
    }

    private void initSensors() {
        try {
            SAConfigOptions saConfigOptions = new SAConfigOptions("https://sensors.example/sa?project=app");
            saConfigOptions.setAutoTrackEventType(15)
                    .enableLog(false)
                    .enableTrackAppCrash();
            // Turns on fragment page-view tracking, which BaseFragment feeds through its
            // auto-track helper calls.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
            SensorsDataAPI.startWithConfigOptions(this, saConfigOptions);
            // Super properties are attached to every event the SDK sends after they are
            // registered.
            JSONObject properties = new JSONObject();
            properties.put("platform_type", "Android");
            properties.put("server_env", "product");
            properties.put("appName", AppUtils.getAppName(this));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            // Any failure here, including a JSON error, is only printed, so analytics setup never
            // stops the splash flow.
            e.printStackTrace();
        }
    }

    /**
     * Runs only after consent: from onDismiss on first launch, or from checkUserAgreement on later
     * launches.
     */
    private void initSdks() {
        initHttp();
        initDownloader();
        // 阿里云播放器 Sdk
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Player SDK registration is limited to API level 18 and above.
            AlivcSdkCore.register(getApplicationContext());
            //日志等级
            AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        }
        LittleHttpManager.getInstance().init(this);
        PushRegistrar.registerPush(this);
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        initSensors();
    }

    /**
     * Both outcomes mark STS as handled, so a token failure still lets the app go on; the failure
     * also shows a toast.
     */
    private void refreshSts() {
        StsInfoManager.getInstance().refreshStsToken(new OnStsResultListener() {
            @Override
            public void onFail() {
                stsReady = true;
                gotoMainIfReady();
                ToastUtils.show(SplashActivity.this, "获取sts信息失败");
            }

            @Override
            public void onSuccess(StsTokenInfo tokenInfo) {
                stsReady = true;
                gotoMainIfReady();
            }
        });
    }

    /**
     * Set only by the STS callbacks; it is the single readiness flag that gotoMainIfReady checks.
     */
    private boolean stsReady;

    /**
     * Held so onDestroy can detach its dismiss listener and close it.
     */
    private UserPrivateDialog agreementDialog;

    /**
     * On first launch the agreement is stored and the SDKs start only when the agreement dialog is
     * dismissed (onDismiss). Later launches skip the dialog and start immediately.
     */
    private void checkUserAgreement() {
        if (!UserAgreementPrefs.isAgreed()){
            agreementDialog = new UserPrivateDialog(this);
            agreementDialog.setOnDismissListener(this);
            agreementDialog.show();
        } else {
            initSdks();
            refreshSts();
            Log.d("SplashActivity", "播放器SDK版本号: " + "\n" +
                    " 短视频SDK版本号: " + "3.13.0" + "\n" +
                    " 短视频SDK BUILD_ID :" + "12284188" + "\n" +
                    " 短视频SDK SRC_COMMIT_ID: " + "c732554" + "\n" +
                    " 短视频SDK ALIVC_COMMIT_ID: " + "ca5c780" + "\n" +
                    " 短视频SDK ANDROID_COMMIT_ID: " + "312a1e5");
        }
    }

    /**
     * finish() keeps the splash off the back stack once the main screen has started.
     */
    private void gotoMainIfReady() {
        if (stsReady) {
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which has already set the layout and bound the views.
        checkUserAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Closed without its listener, so a destroyed activity neither stores the agreement nor
        // starts the SDKs.
        if (agreementDialog != null) {
            agreementDialog.setOnDismissListener(null);
            agreementDialog.dismiss();
        }
        // Cancels any in-flight request tagged with this URL so its callback cannot reach a
        // destroyed activity.
        LittleHttpManager.getInstance().cancelRequest("https://api.example/user/randomUser");
        // Clears the user-init callback so the singleton manager keeps none after the splash is
        // gone.
        AlivcLittleUserManager.getInstance().setmRequestInitUserCallback(null);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    private AlivcCustomAlertDialog alertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal of the agreement dialog while its listener is set; it stores
        // consent first and then follows the same start-up path as a returning launch.
        UserAgreementPrefs.setAgreed();
        initSdks();
        refreshSts();
        Log.d("SplashActivity", "播放器SDK版本号: " + "\n" +
                " 短视频SDK版本号: " + "3.13.0" + "\n" +
                " 短视频SDK BUILD_ID :" + "12284188" + "\n" +
                " 短视频SDK SRC_COMMIT_ID: " + "c732554" + "\n" +
                " 短视频SDK ALIVC_COMMIT_ID: " + "ca5c780" + "\n" +
                " 短视频SDK ANDROID_COMMIT_ID: " + "312a1e5");
    }
}
