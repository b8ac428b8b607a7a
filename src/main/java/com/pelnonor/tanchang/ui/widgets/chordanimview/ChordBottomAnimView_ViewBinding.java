/*
 * Fills ChordBottomAnimView's three image fields from its inflated layout when ButterKnife.bind
 * runs, and clears them on unbind.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class ChordBottomAnimView_ViewBinding implements Unbinder {
    private ChordBottomAnimView target;

    public ChordBottomAnimView_ViewBinding(ChordBottomAnimView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view is not an ImageView, so a
        // wrong layout fails at bind time.
        target.ivAnim1 = Utils.findRequiredViewAsType(source, R.id.iv_anim1, "field 'ivAnim1'", ImageView.class);
        target.ivAnim2 = Utils.findRequiredViewAsType(source, R.id.iv_anim2, "field 'ivAnim2'", ImageView.class);
        target.ivAnim3 = Utils.findRequiredViewAsType(source, R.id.iv_anim3, "field 'ivAnim3'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChordBottomAnimView target = this.target;
        // Unbinding twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAnim1 = null;
        target.ivAnim2 = null;
        target.ivAnim3 = null;
    }
}
