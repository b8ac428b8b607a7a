/*
 * A fixed two-page pager in which each page is a UserVideosFragment. Position 0 maps to group 1
 * and position 1 to group 2. createTabView builds each tab's label from the title table, indexed
 * by the same position.
 */
package com.pelnonor.tanchang.ui.account;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aliyun.demo.R;

public class UserVideosPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by pager position, so its order must match getItem: own videos first, liked videos
     * second.
     */
    public static final int[] TAB_TITLES = {R.string.tab_text_video_own, R.string.tab_text_video_like};

    public UserVideosPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Group 1 holds the user's own videos, group 2 the liked ones
        int groupId = position == 0 ? 1 : 2;
        return UserVideosFragment.newInstance(groupId);
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the length of TAB_TITLES and the groups in getItem.
        return 2;
    }

    public static View createTabView(Context context, int position) {
        // Inflated with no parent, so the caller attaches the view to the tab.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_item, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(TAB_TITLES[position]);
        return view;
    }
}
