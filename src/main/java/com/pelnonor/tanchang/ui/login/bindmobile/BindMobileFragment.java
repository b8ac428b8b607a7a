/*
 * Screen logic for binding a phone number. The user enters a number, requests a verification code,
 * then submits both with the stored open id to the presenter, which reports back through the view
 * callbacks. Text watchers enable the submit button only while the number passes validation and
 * the code is non-empty. A 60-second timer keeps the request button disabled after each request.
 * On success, the token and user are stored, the host activity finishes with RESULT_OK, and the
 * profile is sent to analytics.
 */
package com.pelnonor.tanchang.ui.login.bindmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.mvp.account.BindMobilePresenter;
import com.pelnonor.tanchang.mvp.account.BindMobileView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.SimpleTextWatcher;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;
import com.pelnonor.tanchang.utils.PhoneValidator;

public class BindMobileFragment extends BaseMvpFragment implements BindMobileView {
    /**
     * These four view fields are package-private because BindMobileFragment_ViewBinding assigns
     * them when the view is bound and sets them to null on unbind.
     */
    EditText mobileEditView;
    TextView requestVerifyBtn;
    EditText verifyCodeEditView;
    Button loginTextView;

    private ProgressDialog progressDialog;
    /**
     * No code in this class assigns it, yet onAttach calls attachView on it, so it must be set
     * before the fragment attaches.
     */
    BindMobilePresenter presenter;
    /**
     * Created in onCreateView; requestVerificationCode and onDestroy both assume that has already
     * happened.
     */
    private CountDownTimer countDownTimer;

    public static BindMobileFragment newInstance() {
        Bundle args = new Bundle();
        BindMobileFragment fragment = new BindMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_bind_mobile;
    }

    /**
     * Each call opens a new dialog. It cannot be cancelled in the usual way, but the key listener
     * dismisses it on the first release of the back key (repeat count 0). Returning false leaves
     * the key event unconsumed.
     */
    @Override public void showLoading() {
        super.showLoading();
        progressDialog = ProgressDialog.show(getActivity(), "", "");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                dialog.dismiss();
            }
            return false;
        });
    }

    /**
     * Expects showLoading to have run first, because progressDialog is only assigned there.
     */
    @Override public void showContent() {
        super.showContent();
        progressDialog.dismiss();
    }

    /**
     * The number is checked before the code, so if both are bad only the invalid-number toast
     * appears and nothing is sent.
     */
    void login() {
        String mobile = this.mobileEditView.getText().toString();
        String code = this.verifyCodeEditView.getText().toString();
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils2.showToast(R.string.login_invalid_mobile);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showToast(R.string.login_empty_code);
            return;
        }
        String openId = AccountPreference.getOpenId();
        presenter.bindMobile(mobile, code, openId);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter.attachView(this);
    }

    /**
     * The fields used below must already be bound when super.onCreateView returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each watcher reads the other field's current text, so the button state always reflects
        // both inputs and not only the one that changed.
        mobileEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                updateLoginButton(s.toString(), verifyCodeEditView.getText().toString());
            }
        });
        verifyCodeEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                updateLoginButton(mobileEditView.getText().toString(), s.toString());
            }
        });
        // Runs for 60 s and ticks every second. The label shows the whole seconds left by integer
        // division, for example 59400 ms gives 59. onFinish restores the button.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override public void onTick(long millisUntilFinished) {
                requestVerifyBtn.setText(
                        getString(R.string.login_resend_countdown, millisUntilFinished / 1000));
            }

            @Override public void onFinish() {
                requestVerifyBtn.setEnabled(true);
                requestVerifyBtn.setText(R.string.login_request_code);
            }
        };
        return view;
    }

    /**
     * Cancelling stops the ticks from writing to the button after the fragment is gone.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    void quitLogin() {
        getActivity().finish();
    }

    /**
     * For an invalid number the button stays enabled and no timer starts. Otherwise the button is
     * disabled and the countdown starts before the request is sent, so a second request cannot be
     * made within 60 s.
     */
    void requestVerificationCode() {
        String mobile = this.mobileEditView.getText().toString();
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils2.showToast(R.string.login_invalid_mobile);
            return;
        }
        requestVerifyBtn.setEnabled(false);
        countDownTimer.start();
        presenter.sendVerifyCode(mobile);
    }

    /**
     * Applies the same two checks as login, so the button is enabled exactly when login would get
     * as far as calling the presenter.
     */
    private void updateLoginButton(String phone, String code) {
        if (PhoneValidator.isValidPhone(phone) && !TextUtils.isEmpty(code)) {
            loginTextView.setEnabled(true);
        } else {
            loginTextView.setEnabled(false);
        }
    }

    /**
     * The token and user are stored before the activity finishes, so whoever handles RESULT_OK can
     * read them. finish does not end this method, so the analytics call below still runs, with the
     * uid turned into a string.
     */
    @Override public void onBindSuccess(LoginResultModel loginResultModel) {
        AccountPreference.updateToken(loginResultModel.token);
        AccountPreference.updateUser(loginResultModel.user);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

        String userId = String.valueOf(loginResultModel.user.uid);
        SensorsHelper.loginAndSetProfile(userId,
                loginResultModel.user.mobile,
                loginResultModel.user.nickname);
    }
}
