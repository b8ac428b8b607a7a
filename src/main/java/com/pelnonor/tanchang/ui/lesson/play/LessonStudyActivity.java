/*
 * Full-screen, screen-on host activity for studying one lesson. start passes the lesson model and
 * a minimum pitch through the intent. On first creation only, onCreate places a
 * LessonStudyFragment built from them in the container.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.ui.BaseActivity;
import com.pelnonor.tanchang.ui.Dimens;

public class LessonStudyActivity extends BaseActivity {

    /**
     * lessonModel travels as a Parcelable and is read back under the same key in onCreate.
     */
    public static void start(Context context, LessonListModel lessonModel, int minPitch) {
        Intent starter = new Intent(context, LessonStudyActivity.class);
        starter.putExtra("lesson_model", lessonModel);
        starter.putExtra("min_pitch", minPitch);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LessonListModel lessonModel = getIntent().getParcelableExtra("lesson_model");
        // Without a min_pitch extra, the default is Dimens.LOWEST_KEY_B1, the same lowest key the
        // player screen passes to its piano.
        int minPitch = getIntent().getIntExtra("min_pitch", Dimens.LOWEST_KEY_B1);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, LessonStudyFragment.newInstance(lessonModel, minPitch))
                    .commit();
        }
    }
}
