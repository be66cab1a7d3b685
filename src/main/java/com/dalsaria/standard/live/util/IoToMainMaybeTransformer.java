/*
 * Applied with Maybe.compose(INSTANCE). Raw types let one instance serve a Maybe of any value
 * type, and callers see an unchecked conversion.
 */
package com.dalsaria.standard.live.util;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Maybe counterpart of IoToMainFlowableTransformer: io subscription and main-thread delivery, with
 * one stateless instance shared by all callers.
 */
public final class IoToMainMaybeTransformer implements MaybeTransformer {
    public static final IoToMainMaybeTransformer INSTANCE = new IoToMainMaybeTransformer();

    private IoToMainMaybeTransformer() {
    }

    @Override
    public MaybeSource apply(Maybe upstream) {
        // The single success, empty or error signal produced on io is delivered on the main
        // thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
