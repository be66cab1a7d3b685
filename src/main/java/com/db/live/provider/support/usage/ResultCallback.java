package com.db.live.provider.support.usage;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailed(Throwable e);
}
