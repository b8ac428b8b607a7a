/*
 * Base fragment that injects dependencies through Dagger's AndroidInjection, inflates the
 * subclass's layout and binds its views with ButterKnife. It also forwards lifecycle and
 * visibility changes to the Sensors Data auto-track helper. Binding happens in onCreateView and is
 * released in onDestroyView, so bound fields are valid only between those two calls.
 */
package com.pelnonor.tanchang.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.android.AndroidInjection;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    private Unbinder unbinder;

    public BaseFragment() {

    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are already set when later
        // lifecycle callbacks use them.
        AndroidInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);

        // The Unbinder is kept so onDestroyView can release exactly this binding.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Each tracked override calls super first and then reports the event to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
