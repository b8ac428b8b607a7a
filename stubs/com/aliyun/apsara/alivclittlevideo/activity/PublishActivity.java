package com.aliyun.apsara.alivclittlevideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;

/**
 * Stand-in for the short-video module's publish screen (the editor's compose-and-cover step, a
 * renderer, not served): it takes a description, names the cover that composing would write,
 * and hands the editor's extras with these back to the app's main screen (which receives them
 * in onNewIntent).
 */
public class PublishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText describe = new EditText(this);
        Button publish = new Button(this);
        publish.setText("Publish");
        publish.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(this, "com.pelnonor.tanchang.ui.main.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(getIntent());
            intent.putExtra("svideo_thumbnail", LittleVideoParamConfig.DIR_COMPOSE + "/thumbnail.png");
            intent.putExtra("svideo_describe", describe.getText().toString());
            startActivity(intent);
            finish();
        });
        layout.addView(describe);
        layout.addView(publish);
        setContentView(layout);
    }
}
