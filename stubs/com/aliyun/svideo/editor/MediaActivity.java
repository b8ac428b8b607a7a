package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.svideo.base.AliyunSvideoActionConfig;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;

/**
 * Stand-in for the video SDK's album import and editor (a camera roll and a renderer, not
 * served): it picks and edits nothing; its one button is the editor's publish step, which opens
 * the publish activity that the app registered, with the project's path.
 */
public class MediaActivity extends Activity {

    public static void startImport(Context context, AlivcEditInputParam param) {
        context.startActivity(new Intent(context, MediaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button next = new Button(this);
        next.setText("Publish");
        next.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(this, AliyunSvideoActionConfig.getInstance().getPublishActivity());
            intent.putExtra("project_json_path", LittleVideoParamConfig.DIR_COMPOSE + "/project.json");
            startActivity(intent);
            finish();
        });
        setContentView(next);
    }
}
