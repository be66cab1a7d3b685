package com.dalsaria.standard.live.util;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Maybe counterpart of IdentityFlowableTransformer: io subscription and main-thread delivery, with
 * one stateless instance shared by all callers.
 */
public final class IdentityMaybeTransformer implements MaybeTransformer {
    public static final IdentityMaybeTransformer INSTANCE = new IdentityMaybeTransformer();

    private IdentityMaybeTransformer() {
    }

    @Override
    public MaybeSource apply(Maybe upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
