/*
 * Three choices in one dialog: gallery, camera and cancel, wired to their views in onCreate once
 * the layout is set.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelnonor.tanchang.R;

/**
 * Asks where a new avatar comes from: the gallery or the camera. Either choice closes the dialog
 * and goes to the listener.
 */
public class AvatarChooseView extends Dialog {

    public interface OnPickListener {
        void onPickFromGallery();

        void onPickFromCapture();
    }

    /**
     * Must be set before a gallery or camera choice is tapped, since those click handlers call it
     * without a null check; cancel never reads it.
     */
    private OnPickListener listener;

    public AvatarChooseView(Context context) {
        super(context);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_avatar_choose);
        findViewById(R.id.tv_pick_gallery).setOnClickListener(v -> {
            // dismiss comes first, so the dialog is already closing when the listener acts.
            dismiss();
            listener.onPickFromGallery();
        });
        findViewById(R.id.tv_pick_capture).setOnClickListener(v -> {
            dismiss();
            listener.onPickFromCapture();
        });
        findViewById(R.id.tv_pick_cancel).setOnClickListener(v -> dismiss());
    }
}
