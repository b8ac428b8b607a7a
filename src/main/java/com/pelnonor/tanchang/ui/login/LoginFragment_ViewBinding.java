/*
 * Wires the login fragment to its layout. The constructor finds the text fields, the buttons, the
 * agreement views and the tap targets in the inflated source, and stores the ones the fragment
 * keeps as fields. It routes clicks on five views to requestVerificationCode, login, wechatLogin,
 * quitLogin and openAgreement. Those clicked views are also held here so that unbind can remove
 * their listeners as well as clear the fragment's fields.
 */
package com.pelnonor.tanchang.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The clickable views are kept for unbind. The wechat, quit and agreement-link views have no
   * field in the fragment.
   */
  private View requestVerifyView;

  private View loginView;

  private View wechatLoginView;

  private View quitLoginView;

  private View agreementView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mobileEditView = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEditView'", EditText.class);
    // One lookup serves both the field and the click handler. The message names both, so a missing
    // view reports which bindings failed.
    view = Utils.findRequiredView(source, R.id.tv_request_verify, "field 'requestVerifyBtn' and method 'requestVerificationCode'");
    target.requestVerifyBtn = Utils.castView(view, R.id.tv_request_verify, "field 'requestVerifyBtn'", TextView.class);
    requestVerifyView = view;
    // DebouncingOnClickListener drops a click that follows too soon after one it accepted, so a
    // double tap does not fire the request or login action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestVerificationCode();
      }
    });
    target.verifyCodeEditView = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'verifyCodeEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginTextView' and method 'login'");
    target.loginTextView = Utils.castView(view, R.id.btn_login, "field 'loginTextView'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'wechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quit_login, "method 'quitLogin'");
    quitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quitLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_link, "method 'openAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEditView = null;
    target.requestVerifyBtn = null;
    target.verifyCodeEditView = null;
    target.loginTextView = null;
    target.tvAgreement = null;
    target.cbAgreement = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    requestVerifyView.setOnClickListener(null);
    requestVerifyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    quitLoginView.setOnClickListener(null);
    quitLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
