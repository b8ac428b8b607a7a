package com.aliyun.svideo.base;

/**
 * Working replacement for the video modules' action registry (not served): the app registers
 * the activity that the editor's publish step opens.
 */
public class AliyunSvideoActionConfig {

    private static final AliyunSvideoActionConfig INSTANCE = new AliyunSvideoActionConfig();

    private String publishActivity;

    public static AliyunSvideoActionConfig getInstance() {
        return INSTANCE;
    }

    public void registerPublishActivity(String className) {
        this.publishActivity = className;
    }

    public String getPublishActivity() {
        return publishActivity;
    }
}
