/*
 * Tracks which activities exist and which are started, and turns those activity callbacks into
 * app-wide MIDI events. The first activity created sets up the sound player and
 * MidiConnectionManager, the first start after all were stopped signals foreground, the last stop
 * signals background, and the last destroy tears MIDI down. An activity is created before it is
 * started, so init runs before the first onEnterForeground, which needs the handler init creates.
 */
package com.pelnonor.tanchang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;

import java.util.HashMap;

public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity = null;
    /**
     * Maps each live activity to whether it is currently started: added as false on create, set
     * true on start, set false on stop, removed on destroy.
     */
    private HashMap<Activity, Boolean> activityStates = new HashMap<>();
    private Context appContext;
    /**
     * True from the first start until no tracked activity is started, so onAppForeground fires
     * once per return to the foreground rather than once per activity.
     */
    boolean started = false;

    public AppLifecycleObserver(Context context) {
        this.appContext = context;
    }

    private void onAppCreated() {
        Log.d("AppLifeCycle", "App craeted");
        VirtualMidiSoundPlayer.getInstance().setContext(appContext);
        MidiConnectionManager.init(appContext);
    }

    private void onAppBackground() {
        Log.d("AppLifeCycle", "App enter background");
        MidiConnectionManager.onEnterBackground();
    }

    private void onAppForeground() {
        Log.d("AppLifeCycle", "App enter foreground");
        MidiConnectionManager.onEnterForeground();
    }

    private void onAppTerminated() {
        Log.d("AppLifeCycle", "App terminated");
        MidiConnectionManager.onTerminate();
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Clears tracking and tears down MIDI directly, without waiting for activities to be
     * destroyed. With no activity tracked, MIDI was never set up or is already torn down (the
     * last destroy did it), so there is nothing to tear down.
     */
    public void terminate() {
        Log.d("AppLifeCycle", "terminate");
        if (this.activityStates.isEmpty()) {
            return;
        }
        this.activityStates.clear();
        onAppTerminated();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("AppLifeCycle", "create");
        this.activityStates.put(activity, false);
        this.currentActivity = activity;
        // A size of 1 right after the put means this is the only tracked activity, so MIDI setup
        // runs once per run of activities.
        if (this.activityStates.size() == 1) {
            onAppCreated();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppLifeCycle", "destroy");
        if (activity == this.currentActivity) {
            this.currentActivity = null;
        }
        this.activityStates.remove(activity);
        // Teardown waits until the map is empty; destroying one of several activities only drops
        // its entry.
        if (this.activityStates.isEmpty()) {
            onAppTerminated();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("AppLifeCycle", "pause");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppLifeCycle", "resume");

    }

    /**
     * 在onCreate之后，restart之后进入
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("AppLifeCycle", "start");
        this.activityStates.put(activity, true);
        this.currentActivity = activity;
        if (!started) {
            started = true;
            onAppForeground();
        }

    }

    /**
     * 在所有Activity都Stop了之后，即APP进入background状态
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("AppLifeCycle", "stop");
        // The stopped activity is marked first so the scan sees it; e.g. A stopping after B has
        // started leaves B true, and the app stays in the foreground.
        this.activityStates.put(activity, false);
        boolean background = true;
        for (Boolean value : this.activityStates.values()) {
            if (value) {
                background = false;
                break;
            }
        }
        if (background) {
            started = false;
            onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
