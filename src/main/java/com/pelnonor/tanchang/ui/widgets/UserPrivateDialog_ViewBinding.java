/*
 * Binds UserPrivateDialog's message and confirm views by id. Confirm taps go through a debouncing
 * listener to onViewClicked, which dismisses the dialog. unbind may run only once: it nulls the
 * dialog's two view fields and detaches the confirm listener.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class UserPrivateDialog_ViewBinding implements Unbinder {
    private UserPrivateDialog target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View confirmView;

    public UserPrivateDialog_ViewBinding(UserPrivateDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing from
        // source.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        View confirmViewTemp = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(confirmViewTemp, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = confirmViewTemp;
        confirmViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserPrivateDialog target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessage = null;
        target.tvConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
