/*
 * Wires the three text views of VideoPublicPopView's layout into its fields and sends their clicks
 * to onViewClicked, which is the role ButterKnife gives a generated binding class. The constructor
 * runs from ButterKnife.bind. unbind reverses it once, clearing the target's fields and the click
 * listeners the constructor set.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class VideoPublicPopView_ViewBinding implements Unbinder {
    private VideoPublicPopView target;
    /**
     * Each view is kept here separately so unbind can detach its listener even after the target's
     * fields are cleared.
     */
    private View viewPublicFromCamera;
    private View viewPublicFromAlbum;
    private View viewPublicCancel;

    public VideoPublicPopView_ViewBinding(final VideoPublicPopView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // in its message. A layout without these three views therefore fails at bind time instead
        // of later.
        view = Utils.findRequiredView(source, R.id.tv_public_from_camera, "field 'tvPublicFromCamera' and method 'onViewClicked'");
        target.tvPublicFromCamera = Utils.castView(view, R.id.tv_public_from_camera, "field 'tvPublicFromCamera'", TextView.class);
        viewPublicFromCamera = view;
        // The debouncing listener ignores a click that arrives right after another on any
        // debounced view, so rapid taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_public_from_album, "field 'tvPublicFromAlbum' and method 'onViewClicked'");
        target.tvPublicFromAlbum = Utils.castView(view, R.id.tv_public_from_album, "field 'tvPublicFromAlbum'", TextView.class);
        viewPublicFromAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_public_cancel, "field 'videoPublicCancel' and method 'onViewClicked'");
        target.videoPublicCancel = Utils.castView(view, R.id.video_public_cancel, "field 'videoPublicCancel'", TextView.class);
        viewPublicCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPublicPopView target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPublicFromCamera = null;
        target.tvPublicFromAlbum = null;
        target.videoPublicCancel = null;

        viewPublicFromCamera.setOnClickListener(null);
        viewPublicFromCamera = null;
        viewPublicFromAlbum.setOnClickListener(null);
        viewPublicFromAlbum = null;
        viewPublicCancel.setOnClickListener(null);
        viewPublicCancel = null;
    }
}
