/*
 * Activity base with a toolbar whose title comes from the subclass's string resource; the title is
 * set after BaseActivity has bound the views, and back() finishes the activity.
 */
package com.pelnonor.tanchang.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public abstract class ToolbarActivity extends BaseActivity {


    Toolbar toolbar;
    TextView titleView;

    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView is only non-null after super.onCreate has run the binding.
        titleView.setText(getTitleRes());

    }

    protected abstract int getTitleRes();

}
