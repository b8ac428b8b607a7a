package com.tencent.android.tpush;

/**
 * Stand-in for XG push's operation callback (the push service is not served): the outcome of a
 * registration.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
