/*
 * Fills ChordLineAnimView's two strip containers and its front and bottom image arrays from the
 * inflated layout on ButterKnife.bind, and clears them on unbind.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class ChordLineAnimView_ViewBinding implements Unbinder {

    private ChordLineAnimView target;

    public ChordLineAnimView_ViewBinding(ChordLineAnimView target, View source) {
        this.target = target;

        target.anim1 = Utils.findRequiredViewAsType(source, R.id.anim1, "field 'anim1'", FrameLayout.class);
        target.anim2 = Utils.findRequiredViewAsType(source, R.id.anim2, "field 'anim2'", FrameLayout.class);
        // arrayOf builds a two-element array from the two required views. updateChord's loop over
        // ivFront.length therefore runs twice, and ivBottom must have the same length.
        target.ivFront = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_chord_front1, "field 'ivFront'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_chord_front2, "field 'ivFront'", ImageView.class));

        target.ivBottom = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_chord_bottom1, "field 'ivBottom'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_chord_bottom2, "field 'ivBottom'", ImageView.class));
    }

    @Override
    public void unbind() {
        ChordLineAnimView target = this.target;
        // A second unbind throws, so the target's fields are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anim1 = null;
        target.anim2 = null;
        target.ivFront = null;
        target.ivBottom = null;
    }
}
