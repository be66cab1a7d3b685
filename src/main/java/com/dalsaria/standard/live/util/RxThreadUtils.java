/*
 * Supplies RxJava transformers, applied with compose(), that move upstream work onto the io
 * scheduler and deliver results on the Android main thread. The activity-bound variant also ends
 * the stream with the activity's lifecycle.
 */
package com.dalsaria.standard.live.util;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 io 线程订阅,在主线程接收结果
 */
public class RxThreadUtils {

    /**
     * 返回切换到主线程 io
     */
    public static <T> ObservableTransformer<T, T> observableToMain() {
        // Builds a new lambda on every call, while the Maybe and Flowable versions hand back
        // shared instances.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回切换到主线程 单值
     */
    public static <T> MaybeTransformer<T, T> maybeToMain() {
        return IoToMainMaybeTransformer.INSTANCE;
    }

    /**
     * 返回切换到主线程 多值
     */
    public static <T> FlowableTransformer<T, T> flowableToMain() {
        return IoToMainFlowableTransformer.INSTANCE;
    }

    public static <T> ObservableTransformer<T, T> observableToMain(final RxAppCompatActivity lifecycle){
        // bindToLifecycle is composed first, so the stream completes at the matching lifecycle
        // event and no results arrive after the activity ends.
        return upstream -> upstream.compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
