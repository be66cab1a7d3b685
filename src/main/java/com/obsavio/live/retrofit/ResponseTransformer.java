/*
 * Turns the two server response styles into either the useful value or an error by flatMapping
 * each upstream item through a status check. EPG-style responses pass through as the entity itself
 * when result state is "0". AAA-style responses are unwrapped to their msg payload when err is 0
 * and status is "0000". Any other case is logged and emitted as a ServiceException carrying the
 * server's message and status, which ends the stream with onError.
 */
package com.obsavio.live.retrofit;

import com.obsavio.lib_common.utils.LogUtils;
import com.obsavio.live.mvp.model.entity.BaseEntity;
import com.obsavio.live.retrofit.exception.ServiceException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 请求转化器
 */
public class ResponseTransformer {

    private static final String TAG = "ResponseTransformer";

    /**
     * T is chosen by the caller, and the entity is cast to it without a check. A wrong T therefore
     * surfaces as a ClassCastException where the subscriber uses the value, not inside this
     * transformer.
     */
    public static <T extends BaseEntity> ObservableTransformer<BaseEntity, T> epgHandleResult() {

        return new ObservableTransformer<BaseEntity, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseEntity> upstream) {
                return upstream.flatMap(new EpgResponseFunction<T>());
            }
        };
    }

    public static <T> ObservableTransformer<BaseAAAResponse<T>, T> aaaHandleResult() {

        return new ObservableTransformer<BaseAAAResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseAAAResponse<T>> upstream) {
                return upstream.flatMap(new AaaResponseFunction<T>());
            }
        };
    }

    private static class EpgResponseFunction<T> implements Function<BaseEntity, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(BaseEntity baseEntity) {
            // A null result throws NullPointerException here; RxJava catches exceptions thrown in
            // the flatMap function and delivers them as onError.
            final BaseEntity.ResultBean result = baseEntity.getResult();
            String status = result.getState();
            String message = result.getReason();
            // Comparing from the literal means a null state counts as a failure instead of
            // throwing.
            if ("0".equals(status)) {
                @SuppressWarnings("unchecked")
                T t = (T) baseEntity;
                return Observable.just(t);
            }
            LogUtils.e(TAG, "Error status=" + status + "  message=" + message);
            return Observable.error(new ServiceException(message, status));
        }
    }

    private static class AaaResponseFunction<T> implements Function<BaseAAAResponse<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(BaseAAAResponse<T> baseAAAResponse) {
            int err = baseAAAResponse.getErr();
            String status = baseAAAResponse.getStatus();
            String message = baseAAAResponse.getErr_msg();
            // Both checks must pass: err 0 with status "0001" is still an error. A null msg also
            // becomes onError, because RxJava 2's Observable.just rejects null items.
            if (err == 0 && "0000".equals(status)) {
                return Observable.just(baseAAAResponse.getMsg());
            }
            LogUtils.e(TAG, "Error status=" + status + "  message=" + message);
            return Observable.error(new ServiceException(message, status));
        }
    }

}
