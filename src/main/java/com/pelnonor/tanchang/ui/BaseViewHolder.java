/*
 * View holder base that binds its annotated views to the item view when constructed; subclasses
 * fill those views in bind for each item.
 */
package com.pelnonor.tanchang.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bind(T data);
}
