/*
 * Binds BindMobileFragment's views from an inflated layout. It fills the four view fields by id,
 * checking each one's type, and wires the request_code, login_login_text_view and can_not_login
 * views to requestVerificationCode, login and quitLogin through debouncing click listeners. The
 * three clicked views are kept so that unbind can remove their listeners.
 */
package com.pelnonor.tanchang.ui.login.bindmobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class BindMobileFragment_ViewBinding implements Unbinder {
  private BindMobileFragment target;

  private View requestVerifyButtonView;

  private View loginButtonView;

  private View quitButtonView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
   * layout mismatch fails here rather than later in the fragment.
   */
  public BindMobileFragment_ViewBinding(final BindMobileFragment target, View source) {
    this.target = target;

    target.mobileEditView = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mobileEditView'", EditText.class);
    // A single lookup serves both the field and the click listener; the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.request_code, "field 'requestVerifyBtn' and method 'requestVerificationCode'");
    target.requestVerifyBtn = Utils.castView(view, R.id.request_code, "field 'requestVerifyBtn'", TextView.class);
    requestVerifyButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // requestVerificationCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestVerificationCode();
      }
    });
    target.verifyCodeEditView = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'verifyCodeEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_login_text_view, "field 'loginTextView' and method 'login'");
    target.loginTextView = Utils.castView(view, R.id.login_login_text_view, "field 'loginTextView'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // This view gets only a click listener and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.can_not_login, "method 'quitLogin'");
    quitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitLogin();
      }
    });
  }

  /**
   * Unbind works only once. The target is copied to a local variable and the field is cleared
   * first, so a second call throws instead of clearing views again.
   */
  @Override
  public void unbind() {
    BindMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEditView = null;
    target.requestVerifyBtn = null;
    target.verifyCodeEditView = null;
    target.loginTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    requestVerifyButtonView.setOnClickListener(null);
    requestVerifyButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    quitButtonView.setOnClickListener(null);
    quitButtonView = null;
  }
}
