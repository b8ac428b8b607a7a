/*
 * Shows short toasts from a string resource id or from text, always through the application
 * context, so no activity is needed.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.widget.Toast;

import com.pelnonor.tanchang.TheONEApplication;

public class ToastUtils2 {

    public static void showToast(int strId){
        Toast.makeText(TheONEApplication.getAppContext(),strId,Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence msg){
        Toast.makeText(TheONEApplication.getAppContext(),msg,Toast.LENGTH_SHORT).show();
    }
}
