/*
 * A dialog with the user privacy message that does not close on touches outside it. The last 16
 * characters of the message form a red, non-underlined link that opens the user agreement page in
 * WebActivity. onCreate inflates and binds the layout and sizes the window from dimension
 * resources. Only then does it build the message, because initView needs the bound tvMessage. The
 * confirm button dismisses the dialog.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.login.WebActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

public class UserPrivateDialog  extends AlertDialog {

    TextView tvMessage;
    TextView tvConfirm;

    public UserPrivateDialog(Context context) {
        super(context, R.style.UserPrivateDialogStyle);
    }

    private void initView() {
        SpannableString spannableString = new SpannableString(getContext().getResources()
                .getString(R.string.user_private_message));
        // The string resource must be at least 16 characters long or setSpan throws; both spans
        // cover the same last 16 characters.
        spannableString.setSpan(new AgreementSpan(), spannableString.length() - 16,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2a2a")),
                spannableString.length() - 16, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.dialog_user_private, null);
        setContentView(root);
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The window's width and height come from dimension resources, truncated to whole pixels.
        params.width = (int) getContext().getResources().getDimension(R.dimen.user_private_dialog_width);
        params.height = (int) getContext().getResources().getDimension(R.dimen.user_private_dialog_height);
        dialogWindow.setAttributes(params);

        initView();
    }

    /**
     * Wired to tvConfirm by UserPrivateDialog_ViewBinding.
     */
    public void onViewClicked() {
        dismiss();
    }

    public class AgreementSpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // On a rapid repeat tap the click is still recorded by the analytics helper, but no
            // page opens.
            if (RapidClickGuard.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }

            WebActivity.start(getContext(),
                    getContext().getResources().getString(R.string.user_agreement_title),
                    "file:///android_asset/pelnonor_user_service_agreement.html");
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's link colour and underline are not applied;
            // the red comes from the ForegroundColorSpan.
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
