/*
 * Relays MIDI device events to the UI and analytics. Validated connections and disconnections
 * raise toasts, bus events and analytics super properties, while failed validation or a timeout
 * shows a blocking dialog whose confirmation disconnects. Backgrounding turns off the lights and
 * posts a suspend 3 seconds later. Foregrounding clears the paused flag, removes that post and
 * resumes the device, so the delayed task suspends only if the app stayed in the background. UI
 * work goes through runOnMain so it runs on the main looper whatever thread raises the event.
 */
package com.pelnonor.tanchang;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soltevo.midicore.Constants;
import com.soltevo.midicore.DeviceInfo;
import com.soltevo.midicore.MidiDevice;
import com.soltevo.midicore.MidiEventListener;
import com.soltevo.midicore.ble.BleMidiManager;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static glue between the MIDI device singleton and the UI. init must run first, since it creates
 * the handler and the suspend task.
 */
public class MidiConnectionManager {

    /**
     * Created by init, set to null by onTerminate; used only for the delayed suspend.
     */
    private static Handler mainHandler;
    private static boolean paused;
    private static Runnable suspendTask;
    private static AlertDialog dialog;

    /**
     * Registered in init and removed in onTerminate; events not listed are ignored.
     */
    private static MidiEventListener midiListener = (type, arg) -> {
        switch (type) {
            case Constants.Event.DEV_DISCONNECT:
                onDeviceDisconnected();
                break;
            case Constants.Event.DEV_CONNECTING:
                onDeviceConnecting();
                break;
            case Constants.Event.DEV_CONNECTED:
                onDeviceConnected();
                break;
            case Constants.Event.DEV_TIMEOUT:
                onDeviceError();
                break;
            case Constants.Event.GET_DEV_STATIC_INFO: {
                queryKeyboardInfo();
                break;
            }
            case Constants.Event.GET_DEV_AUTO_SHUTDOWN_TIME:
                getAutoShutdownType();
                break;
        }
    };

    /**
     * Any previous dialog is dismissed first so at most one is tracked. With no current activity
     * the dialog cannot be shown, so the device is disconnected at once, the same outcome as
     * confirming.
     */
    private static void createConnectFailDialog() {
        runOnMain(() -> {
            dismissDialog();

            Activity activity = TheONEApplication.getAppLifecycle().getCurrentActivity();

            if (activity == null) {
                BleMidiManager.getInstance().disconnect();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.ble_connected_failure).setMessage(R.string.midi_validate_failure).setPositiveButton(R.string.confirm, (dialog1, which) -> {
                // 关闭提示框
                dialog1.dismiss();
                BleMidiManager.getInstance().disconnect();
                SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
            });
            // Not cancellable, so the confirm button, which disconnects, is the only way to close
            // it.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.show();
        });
    }

    private static void onDeviceConnecting() {
        dismissDialogAsync();

    }

    private static void onDeviceConnected() {
        // An unvalidated device gets the failure dialog and none of the setup below.
        boolean valid = MidiDevice.getInstance().isValidated();
        if (!valid) {
            createConnectFailDialog();
            return;
        } else {
            dismissDialogAsync();
        }

        if (getDeviceClass() == Constants.DeviceClass.TOK) {
            MidiDevice.getInstance().setMidiVolume(110);
        }
        String pianoType = getPianoType(valid);

        // Toast, connected event and analytics properties go out only for a recognised device
        // class; the lights-off and queries below run for any validated device.
        if (!pianoType.equals("unknown")) {
            runOnMain(() -> {
                ToastUtils2.showToast(R.string.connect_ble_piano_tip);
                EventBus.getInstance().post(new BusEvent(EventNames.PIANO_CONNECTED_EVENT));
                registerDeviceProperties();
            });
        }
        MidiDevice.getInstance().turnOffAllLights(true);
        queryKeyboardInfo();

        queryAutoShutdownTime();
    }

    private static void registerDeviceProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("lianqin", isConnected());
            properties.put("piano_type", getPianoType(MidiDevice.getInstance().isValidated()));
            properties.put("lianqinfangshi", getConnectionLabel(MidiDevice.getInstance().getConnectType()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getConnectionLabel(int type) {
        switch (type) {
            case Constants.ConnectType.BLUETOOTH:
                return "蓝牙";
            case Constants.ConnectType.USB:
                return "USB";
            default:
                return "未知";
        }
    }

    /**
     * After a disconnect only the connected flag is kept; piano type and connection method are
     * unregistered so they do not linger.
     */
    private static void updateDeviceProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("lianqin", isConnected());
            SensorsDataAPI.sharedInstance().unregisterSuperProperty("lianqinfangshi");
            SensorsDataAPI.sharedInstance().unregisterSuperProperty("piano_type");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after connecting and on the static-info event; the keyboard query is sent only when
     * getDevStaticInfo reports success.
     */
    public static void queryKeyboardInfo() {
        DeviceInfo.StaticInfo info = new DeviceInfo.StaticInfo();

        if (MidiDevice.getInstance().getDevStaticInfo(info)) {
            MidiDevice.getInstance().queryDevKeyboardInfo();
        }
    }

    private static void queryAutoShutdownTime() {
        MidiDevice.getInstance().queryDevAutoShutdownTime();
    }

    public static void onEnterForeground() {
        cancelSuspend();
        MidiDevice.getInstance().resume();
        MidiDevice.getInstance().setPauseState(false);

    }

    private static void stopSuspend() {
        cancelSuspend();
    }

    /**
     * Runs from the delayed task; a return to the foreground in the meantime clears paused, and
     * the device then stays awake.
     */
    private static void suspendIfConnected() {
        if (isPaused()) {
            MidiDevice.getInstance().suspend();
            MidiDevice.getInstance().setPauseState(true);
        }
    }

    public static void onEnterBackground() {
        MidiDevice.getInstance().turnOffAllLights(false);
        scheduleSuspend();
    }

    /**
     * After this mainHandler is null, so cancelSuspend and scheduleSuspend throw until init runs
     * again.
     */
    public static void onTerminate() {
        stopSuspend();
        mainHandler = null;
        MidiDevice.getInstance().removeMidiEventListener(midiListener);

        MidiDevice.getInstance().destroy();
    }

    /**
     * Returns 0 when static info is unavailable.
     */
    public static int getDeviceClass() {
        DeviceInfo.StaticInfo info = new DeviceInfo.StaticInfo();

        if (MidiDevice.getInstance().getDevStaticInfo(info)) {
            return info.deviceClass;
        }
        return 0;
    }

    /**
     * Values above ONE_HOUR are reported as NEVER.
     */
    public static int getAutoShutdownType() {
        int autoShutdownType = MidiDevice.getInstance().getDevAutoShutdownTimeType();
        if (autoShutdownType > Constants.AutoShutdownTime.ONE_HOUR) {
            autoShutdownType = Constants.AutoShutdownTime.NEVER;
        }
        return autoShutdownType;
    }

    private static void dismissDialogAsync() {
        runOnMain(() -> dismissDialog());
    }

    private static void onDeviceError() {
        createConnectFailDialog();
    }

    /**
     * Must run on the main thread, so callers go through runOnMain. Errors from dismissing are
     * swallowed, and the reference is dropped only if the dialog was showing.
     */
    private static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    private static boolean isPaused() {
        return paused;
    }

    private static void cancelSuspend() {
        setPaused(false);
        mainHandler.removeCallbacks(suspendTask);
    }

    private static void setPaused(boolean paused) {
        MidiConnectionManager.paused = paused;
    }

    /**
     * Removing first keeps a single pending suspend, so repeated background events restart the
     * 3000 ms delay rather than stacking.
     */
    private static void scheduleSuspend() {
        setPaused(true);
        mainHandler.removeCallbacks(suspendTask);
        mainHandler.postDelayed(suspendTask, 3000);
    }

    private static void setupSuspendTask() {
        setPaused(false);
        suspendTask = () -> suspendIfConnected();
    }

    /**
     * Disconnect notices go out only for a validated, recognised device, like the connect path.
     */
    private static void onDeviceDisconnected() {
        dismissDialogAsync();
        boolean valid = MidiDevice.getInstance().isValidated();
        String pianoType = getPianoType(valid);
        if (valid && !pianoType.equals("unknown")) {
            runOnMain(() -> {
                ToastUtils2.showToast(R.string.disconnect_ble_piano_tip);
                EventBus.getInstance().post(new BusEvent(EventNames.PIANO_DISCONNECTED_EVENT));
                updateDeviceProperties();
            });

        }
    }

    public static boolean isConnected() {
        return MidiDevice.getInstance().getConnectState() == Constants.ConnectState.CONNECTED;
    }

    /**
     * new Handler() binds to the calling thread's looper; setupSuspendTask then builds the task
     * that scheduleSuspend posts.
     */
    public static void init(Context context) {
        MidiDevice.getInstance().init(context);
        MidiDevice.getInstance().addMidiEventListener(midiListener);
        MidiDevice.getInstance().setPauseState(false);
        mainHandler = new Handler();
        setupSuspendTask();
    }

    public static String getPianoType(boolean valid) {
        if (!valid) {
            return "unknown";
        }
        switch (getDeviceClass()) {
            case Constants.DeviceClass.TOP:
                return "TOP";
            case Constants.DeviceClass.TOK:
                return "TOK";
            case Constants.DeviceClass.TAP:
                return "TAP";
            case Constants.DeviceClass.TON:
                return "TON";
            case Constants.DeviceClass.TOL:
                return "TOL";
            case Constants.DeviceClass.TOM:
                return "TOM";

            default:
                return "unknown";
        }
    }

    /**
     * A fresh Handler on the application's main looper is made per call, so this can be called
     * from any thread.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(TheONEApplication.getAppContext().getMainLooper()).post(runnable);
    }
}
