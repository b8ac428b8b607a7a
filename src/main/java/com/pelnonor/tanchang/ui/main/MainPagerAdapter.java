/*
 * Supplies the main pager's three pages and the views for their tabs. getItem returns the fields
 * that the constructor fills, while instantiateItem and destroyItem keep a cache, keyed by
 * position, of the fragments the pager currently holds. TITLES and ICONS are indexed by position
 * and must stay in the same order as getItem's cases.
 */
package com.pelnonor.tanchang.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.account.MyFragment;
import com.pelnonor.tanchang.ui.common.VideoListFragment;
import com.pelnonor.tanchang.ui.lesson.LessonListFragment;

public class MainPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    /**
     * One entry per page; the length must stay at getCount, because createTabView indexes it by
     * tab position.
     */
    public static final int[] TITLES = new int[]{R.string.main_tab_recommend,
            R.string.main_tab_lesson, R.string.main_tab_my};
    private static final int[] ICONS = new int[]{R.drawable.selector_main_tab_recommend,
            R.drawable.selector_main_tab_lesson, R.drawable.selector_main_tab_my};

    /**
     * Holds the fragment the base class actually returned for each position, which after a
     * recreation is the restored one rather than the field.
     */
    private SparseArray<Fragment> fragmentCache;
    private Fragment homeFragment;
    private Fragment lessonFragment;
    private Fragment myFragment;

    /**
     * The three fragments are created once, so getItem returns the same instances. After a
     * recreation the pager shows the restored fragments instead, which MainActivity looks up by tag.
     */
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // The initial capacity comes from getCount, which is 3.
        fragmentCache = new SparseArray<>(getCount());
        homeFragment = VideoListFragment.newInstance();
        lessonFragment = LessonListFragment.newInstance();
        myFragment = MyFragment.newInstance();
    }

    public static View createTabView(Context context, int position) {
        // The view is inflated with a null parent, so its root layout params are ignored until the
        // tab attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_tab_item, null);
        ((TextView) view.findViewById(R.id.tv_tab)).setText(TITLES[position]);
        ((ImageView) view.findViewById(R.id.iv_tab)).setImageResource(ICONS[position]);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The entry is removed after the base class detaches the fragment, so the cache holds only
        // attached pages.
        fragmentCache.remove(position);
    }

    @Override public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return homeFragment;
            case 1:
                return lessonFragment;
            case 2:
                return myFragment;
        }

        // Positions outside 0 to 2 give null; the pager does not ask for them while getCount is 3.
        return null;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment already stored under the position's tag and calls
        // getItem only when there is none.
        Object object = super.instantiateItem(container, position);
        fragmentCache.put(position, (Fragment) object);
        return object;
    }

    @Override public int getCount() {
        return 3;
    }
}
