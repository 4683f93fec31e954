package com.evratix.baseproject.share;

public interface OnShareCallbackListener {
    void onStart(Share share);

    void onSuccess(Share share, Long resourceId);

    void onError(Share share, Throwable throwable);

    void onCancel(Share share);

    /** A board choice the caller handles itself. */
    void onCustomCallBack(Share share);
}
