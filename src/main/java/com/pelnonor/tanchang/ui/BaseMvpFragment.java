/*
 * Base fragment for MVP screens: it injects itself through dagger-android on attach, inflates the
 * subclass's layout with ButterKnife binding its views, and drops that binding when the view is
 * destroyed.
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

import com.pelnonor.tanchang.api.ErrorHandler;
import com.pelnonor.tanchang.mvp.MvpView;

import dagger.android.AndroidInjection;

/**
 * Base of the screens that show no list states of their own: the layout is inflated and bound as
 * in BaseFragment, loading, content and empty change nothing here, and an error goes to
 * ErrorHandler.
 */
public abstract class BaseMvpFragment extends Fragment implements MvpView {

    protected abstract int getLayoutId();

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are set before any code a
        // subclass adds to onAttach.
        AndroidInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(Throwable throwable, boolean showError) {
        // The showError flag is not read here; every error goes to the handler with the host
        // activity.
        ErrorHandler.handle(getActivity(), throwable);
    }
}
