/*
 * Tracks paging progress: count is the running offset of items already loaded, and hasNext says
 * whether another page may be requested.
 */
package com.pelnonor.tanchang.mvp;

public class PageState {
    private int count = 0;
    private boolean hasNext = true;

    public void addCount(int count) {
        this.count += count;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void reset() {
        count = 0;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getCount() {
        return count;
    }
}
