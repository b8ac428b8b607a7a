package com.aliyun.common.httpfinal;

/**
 * Stand-in for the video SDK's HTTP set-up (not served): the SDK's own requests have no SDK
 * behind them here, so initialising does nothing.
 */
public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
