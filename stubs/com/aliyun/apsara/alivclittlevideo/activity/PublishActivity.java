package com.aliyun.apsara.alivclittlevideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the short-video module's publish screen (the editor's compose-and-cover step, a
 * renderer, not served): it takes a description, writes a plain placeholder cover image and a
 * placeholder video file where composing would write them, and hands the editor's extras with
 * the description and the cover's path back to the app's main screen (which receives them in
 * onNewIntent and uploads the two).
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
            String thumbnail = LittleVideoParamConfig.DIR_COMPOSE + "/thumbnail.png";
            try {
                // the composed video's name is the one that the app uploads
                compose(thumbnail, LittleVideoParamConfig.DIR_COMPOSE + "/output_compose_video.mp4");
            } catch (IOException e) {
                Log.w("PublishActivity", "compose: " + e.getMessage());
            }
            Intent intent = new Intent();
            intent.setClassName(this, "com.pelnonor.tanchang.ui.main.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(getIntent());
            intent.putExtra("svideo_thumbnail", thumbnail);
            intent.putExtra("svideo_describe", describe.getText().toString());
            startActivity(intent);
            finish();
        });
        layout.addView(describe);
        layout.addView(publish);
        setContentView(layout);
    }

    /**
     * A one-colour cover, and for the video an MP4 file type box alone.
     */
    private static void compose(String thumbnail, String video) throws IOException {
        new File(LittleVideoParamConfig.DIR_COMPOSE).mkdirs();
        Bitmap cover = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFF3F51B5);
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        }
    }
}
