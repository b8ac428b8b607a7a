/*
 * Shows a short toast built from the application context of whatever context is passed in.
 */
package com.pelnonor.audio.rt.log;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
