/*
 * Turns a failed request into user feedback. Connection problems and timeouts show a localized
 * toast, and server ApiExceptions show their own message. Anything else is reported to Bugly and
 * logged, and one server code also posts a logout event and wipes stored account data.
 */
package com.pelnonor.tanchang.api;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class ErrorHandler {
    public static void handle(Context context, Throwable throwable) {
        // Unknown hosts, ConnectException and timeouts count as network errors.
        if (isNetworkError(throwable)) {
            // Timeouts get their own message. UnknownHostException and ConnectException share the
            // connection message.
            if (throwable instanceof SocketTimeoutException) {
                ToastUtils2.showToast(R.string.error_network_timeout);
            } else {
                ToastUtils2.showToast(R.string.error_network_connect_error);
            }

        } else if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // code 2008 ends the current login session
            if (apiException.getCode() == 2008) {
                ToastUtils2.showToast(apiException.getMessage());
                clearLoginState();
            } else {
                ToastUtils2.showToast(apiException.getMessage());
            }

        } else {
            // Unexpected errors never reach the user as a toast; they are only reported and
            // logged.
            CrashReport.postCatchedException(throwable);

            Timber.tag("ErrorHandler")
                    .e(throwable);
        }
    }

    public static boolean isNetworkError(Throwable throwable) {
        // These are plain instanceof checks, so subclasses count too. An exception that only wraps
        // one of these as its cause does not count.
        return throwable instanceof UnknownHostException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException;
    }

    private static void clearLoginState() {
        // The logout event goes out on the shared bus before the account store is cleared.
        EventBus.getInstance().post(new BusEvent(EventNames.LOGOUT_EVENT));
        AccountPreference.clear();
    }
}
