package com.jph.takephoto.model;

import android.app.Activity;

/**
 * Replacement for the TakePhoto library (not served): the activity that asks for permissions.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
