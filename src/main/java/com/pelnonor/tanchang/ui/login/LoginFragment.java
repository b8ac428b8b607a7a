/*
 * Runs the login screen with two routes: a mobile number plus a verification code, or WeChat
 * authorization. Text watchers keep the login button enabled only while the number is valid and a
 * code is present, and requesting a code starts a 60-second countdown on the request button. A
 * WeChat reply arrives as a "wechat_login_resp" bus event, and its code goes to the presenter. On
 * success a returning user's token and profile are saved, a login event is posted and the activity
 * finishes with RESULT_OK, while a new user is first sent to bind a mobile number.
 */
package com.pelnonor.tanchang.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.mvp.account.LoginPresenter;
import com.pelnonor.tanchang.mvp.account.LoginView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.SimpleTextWatcher;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileActivity;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;
import com.pelnonor.tanchang.utils.PhoneValidator;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import io.reactivex.functions.Consumer;

public class LoginFragment extends BaseMvpFragment implements LoginView {
    LoginPresenter presenter;
    EditText mobileEditView;
    TextView requestVerifyBtn;
    EditText verifyCodeEditView;
    Button loginTextView;
    TextView tvAgreement;
    CheckBox cbAgreement;

    /**
     * Created in onCreateView, started by requestVerificationCode and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Replaced on each showLoading call; dismissProgress closes only the latest one.
     */
    private ProgressDialog progressDialog;

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is not cancelable, so this listener is the only way out by key. A single back-key
     * release dismisses it, and returning false leaves the event unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //点击返回按钮
            dialog.dismiss();
        }
        return false;
    };

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        progressDialog = ProgressDialog.show(getActivity(), "", "登录中...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void showContent() {
        super.showContent();
        dismissProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Creates the WeChat API object that wechatLogin later depends on.
        WeChatLoginHelper.registerApp();
        // The subscription is removed in onDestroy.
        EventBus.getInstance().register(this, BusEvent.class, wechatLoginListener);
        mobileEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads the other field's current text, so the button always reflects
                // both inputs.
                updateLoginButton(s.toString(), verifyCodeEditView.getText().toString());
            }
        });
        verifyCodeEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton(mobileEditView.getText().toString(), s.toString());
            }
        });
        // The timer runs 60,000 ms in total and ticks every 1,000 ms. A tick with 59,400 ms left
        // shows 59, because the division truncates.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestVerifyBtn.setText(getString(R.string.login_resend_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button that requestVerificationCode disabled, so that a new code
                // can be requested.
                requestVerifyBtn.setEnabled(true);
                requestVerifyBtn.setText(R.string.login_request_code);
            }
        };
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks from writing to the button.
        countDownTimer.cancel();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Only a number that PhoneValidator accepts gets a code. The disabled button then blocks
     * repeat requests until the countdown finishes.
     */
    void requestVerificationCode() {
        String mobile = mobileEditView.getText().toString();
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils2.showToast(R.string.login_invalid_mobile);
            return;
        }
        requestVerifyBtn.setEnabled(false);
        countDownTimer.start();
        presenter.sendVerifyCode(mobile);
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: number, then
     * code, then the agreement box. The presenter therefore only sees a valid number and a
     * non-empty code with the agreement accepted.
     */
    void login() {
        String mobile = mobileEditView.getText().toString();
        String verifyCode = verifyCodeEditView.getText().toString();
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils2.showToast(R.string.login_invalid_mobile);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils2.showToast(R.string.login_empty_code);
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils2.showToast(R.string.login_agreement_unchecked);
            return;
        }
        presenter.loginWithMobile(mobile, verifyCode);
    }

    void wechatLogin() {
        // WeChat login also needs the agreement box, but no number or code.
        if (!cbAgreement.isChecked()) {
            ToastUtils2.showToast(R.string.login_agreement_unchecked);
            return;
        }
        WeChatLoginHelper.sendAuthRequest();
    }

    void quitLogin() {
        getActivity().finish();
    }

    void openAgreement() {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        WebActivity.start(getActivity(), getResources().getString(R.string.user_agreement), "http://www.music-app.example/html/user_service_agreement.html");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    private Consumer<BusEvent> wechatLoginListener = new Consumer<BusEvent>() {
        @Override
        public void accept(BusEvent event) {
            if ("wechat_login_resp".equals(event.getName())) {
                Bundle extras = event.getExtras();
                // A missing extras bundle or a missing code falls back to "" rather than null, and
                // that value is still passed to the presenter.
                String code = extras == null ? "" : extras.getString("code", "");
                presenter.loginWithWeChat(code);
            }
        }
    };

    @Override
    public void onLoginSuccess(LoginResultModel loginResult) {
        // A new account stores only the open id and goes to mobile binding. The activity stays
        // open so that onActivityResult can complete the login later.
        if (loginResult.isNew) {
            BindMobileActivity.start(LoginFragment.this);
            AccountPreference.updateOpenId(loginResult.getOpenId());
        } else {
            AccountPreference.updateToken(loginResult.token);
            AccountPreference.updateUser(loginResult.user);
            getActivity().setResult(Activity.RESULT_OK);
            EventBus.getInstance().post(new BusEvent(EventNames.LOGIN_EVENT));
            getActivity().finish();
            // Analytics reads the user after finish(), which only schedules the activity to close.
            SensorsHelper.loginAndSetProfile(String.valueOf(loginResult.user.uid), loginResult.user.mobile, loginResult.user.nickname);
        }
        // This runs for both new and returning users.
        presenter.uploadPushToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK closes the screen the same way a returning user's login
        // does, but without saving a token or user here.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            EventBus.getInstance().post(new BusEvent(EventNames.LOGIN_EVENT));
            getActivity().finish();
        }
    }

    private void updateLoginButton(String phone, String verifyCode) {
        if (!PhoneValidator.isValidPhone(phone) || TextUtils.isEmpty(verifyCode)) {
            loginTextView.setEnabled(false);
        } else {
            loginTextView.setEnabled(true);
        }
    }

}
