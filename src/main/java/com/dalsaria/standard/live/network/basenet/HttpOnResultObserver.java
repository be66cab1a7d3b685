/*
 * Lets subclasses handle each emitted item in onResult and ignores completion; onSubscribe and
 * onError are not defined here.
 */
package com.dalsaria.standard.live.network.basenet;

import com.dalsaria.standard.live.network.subscribe.AbstractRxCompatBaseObserver;

import io.reactivex.Observer;

public abstract class HttpOnResultObserver<T> extends AbstractRxCompatBaseObserver implements Observer<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onResult(T t);
}
