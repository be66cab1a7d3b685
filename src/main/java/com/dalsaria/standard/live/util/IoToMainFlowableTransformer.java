/*
 * Applied with Flowable.compose(INSTANCE). Raw types let the single instance fit a Flowable of any
 * element type, and callers see an unchecked conversion.
 */
package com.dalsaria.standard.live.util;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes on the io scheduler and observes on the main thread. It holds no state, so one
 * instance serves all callers.
 */
public final class IoToMainFlowableTransformer implements FlowableTransformer {

    public static final IoToMainFlowableTransformer INSTANCE = new IoToMainFlowableTransformer();

    private IoToMainFlowableTransformer() {

    }

    @Override
    public Publisher apply(Flowable upstream) {
        // subscribeOn moves the subscription and upstream emission onto io. observeOn then moves
        // every item, error and completion to the main looper.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
