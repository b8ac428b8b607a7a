/*
 * Sets up the application: it keeps a static reference to itself, builds the Dagger component that
 * injects the activity and fragment injectors, registers an activity lifecycle observer and gives
 * the MIDI sound player the application context. getAppContext and getAppLifecycle read the static
 * instance, so they work only after onCreate has run.
 */
package com.pelnonor.tanchang;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;
import com.pelnonor.tanchang.di.AppComponent;
import com.pelnonor.tanchang.di.AppComponentImpl;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasFragmentInjector;

public class TheONEApplication extends MultiDexApplication implements HasFragmentInjector, HasActivityInjector {

    private static TheONEApplication instance;

    DispatchingAndroidInjector<Activity> activityInjector;

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private AppLifecycleObserver appLifecycle;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static AppLifecycleObserver getAppLifecycle() { return instance.appLifecycle; }

    @Override
    public dagger.android.AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public dagger.android.AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before injection and before the observer is built, because getAppContext below
        // reads it.
        instance = this;
        AppComponent.Builder builder = AppComponentImpl.builder();
        builder.application(this);
        builder.build().inject(this);

        appLifecycle = new AppLifecycleObserver(getAppContext());
        instance.registerActivityLifecycleCallbacks(appLifecycle);

        VirtualMidiSoundPlayer.getInstance().setContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this cleanup does not run on
        // real devices.
        appLifecycle.terminate();
        instance.unregisterActivityLifecycleCallbacks(appLifecycle);
    }
}
