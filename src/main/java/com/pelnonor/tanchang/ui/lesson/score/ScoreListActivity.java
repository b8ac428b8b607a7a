/*
 * Opens a screen that hosts one score list fragment and passes on the "from_type" string it was
 * started with. start builds the launch intent, and onCreate reads the extra and adds the fragment
 * only on a fresh start. The title and layout come from the two resource overrides.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.ToolbarActivity;

public class ScoreListActivity extends ToolbarActivity {

    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, ScoreListActivity.class);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity is launched without the extra, and the value is handed to
        // the fragment unchanged.
        String fromType = getIntent().getStringExtra("from_type");
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, ScoreListFragment
                    .newInstance(fromType)).commit();
        }

    }

    @Override
    protected int getTitleRes() {
        return R.string.score_list_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

}
