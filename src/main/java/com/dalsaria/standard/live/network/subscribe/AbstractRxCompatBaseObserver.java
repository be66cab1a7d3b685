/*
 * Adapts subscription and error callbacks for subclasses. onSubscribe hands the Disposable to
 * onStart, and onError(Throwable) maps any error to an RxCompatException before calling the
 * abstract onError. Throwables thrown by either subclass hook are caught and dropped.
 */
package com.dalsaria.standard.live.network.subscribe;

import android.support.annotation.NonNull;

import com.dalsaria.standard.live.util.AppUtil;

import io.reactivex.disposables.Disposable;

/**
 * AbstractRxCompatBaseObserver<T>定义 基本onStart,onSubscribe结果回调定义。
 */

public abstract class AbstractRxCompatBaseObserver<T> {
    public static final String RXCOMPAT_OBSERVER_TAG = "AbstractRxCompatBaseObserver";

    /**
     * 初始化
     */
    protected void onStart(Disposable disposable) {

    }

    /**
     * 成功订阅回调【此处与onStart不同的地方是可持有Disposable，可手动取消订阅】
     *
     */
    public final void onSubscribe(@NonNull Disposable disposable) {
        try {
            onStart(disposable);
        } catch (Throwable throwable) {
        }
    }


    /**
     * 请求发生错误时回调
     *
     */
    protected abstract void onError(RxCompatException e);

    /**
     * 请求发生错误时回调：将异常统一转换为RxCompatException
     *
     */
    public final void onError(Throwable e) {
        RxCompatException rxException;
        // An RxCompatException passes through as is, keeping its code and message.
        if (e instanceof RxCompatException) {
            rxException = (RxCompatException) e;
        } else if (AppUtil.isNetworkError(e)) {
            // Errors that AppUtil classifies as network errors get a fixed code and message, with
            // the cause kept.
            rxException = new RxCompatException(10061874, "服务器开小差了", e);
        } else {
            rxException = new RxCompatException(e);
        }
        try {
            onError(rxException);
        } catch (Throwable throwable) {
        }
    }

}
