/*
 * One page of Gson-parsed items with a flag telling whether more pages follow.
 */
package com.pelnonor.tanchang.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListModel<T> {

    @SerializedName("has_next")
    public boolean hasNext;
    @SerializedName("list")
    public List<T> dataList;

    /**
     * Throws NullPointerException when the response had no list key and dataList stayed null.
     */
    public boolean isEmpty() {
        return dataList.isEmpty();
    }
}
