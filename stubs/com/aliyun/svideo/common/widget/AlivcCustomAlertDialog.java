package com.aliyun.svideo.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Working replacement for the video modules' confirm dialog (not served): a message with a
 * confirm and a cancel button that report to the click listener; an empty label takes the
 * system's OK or Cancel.
 */
public class AlivcCustomAlertDialog extends AlertDialog {

    private AlivcCustomAlertDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private boolean noIcon;
        private String message;
        private String confirm;
        private String cancel;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNoIcon(boolean noIcon) {
            this.noIcon = noIcon;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDialogClickListener(String confirm, String cancel, OnDialogClickListener listener) {
            this.confirm = confirm;
            this.cancel = cancel;
            this.listener = listener;
            return this;
        }

        public AlivcCustomAlertDialog create() {
            AlivcCustomAlertDialog dialog = new AlivcCustomAlertDialog(context);
            if (!noIcon) {
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
            }
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    TextUtils.isEmpty(confirm) ? context.getString(android.R.string.ok) : confirm,
                    (d, which) -> {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    TextUtils.isEmpty(cancel) ? context.getString(android.R.string.cancel) : cancel,
                    (d, which) -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    });
            return dialog;
        }
    }
}
