/*
 * RecyclerView adapter base that keeps its items in one list and hands each one to its view
 * holder's bind by position.
 */
package com.pelnonor.tanchang.ui;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected List<T> items = new ArrayList<>();

    /**
     * Appends the data and then redraws the whole list.
     */
    public void addItems(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears without notifying, so rows on screen stay until the next notify, for example from
     * addItems.
     */
    public void clearItems(){
        items.clear();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }
}
