/*
 * Base activity that inflates the layout a subclass names and binds its annotated views with
 * ButterKnife after setContentView, releasing the binding in onDestroy.
 */
package com.pelnonor.tanchang.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity{

    public BaseActivity() {
    }

    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of -1 skips setContentView; binding still runs against whatever content the
        // activity has at that moment.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }

        unbinder = ButterKnife.bind(this);
    }

    protected abstract int getLayoutId() ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
