package com.dalsaria.standard.live.network.basenet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.t;
import io.reactivex.u;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.b;
import retrofit2.c_2;
import retrofit2.m;

/**
 * Wraps the adapter for return type u and applies c(mScheduler) to every adapted result.
 */
public final class ObserveOnMainCallAdapterFactory extends c_2.a_2 {
    private final t mScheduler;

    public ObserveOnMainCallAdapterFactory(t scheduler) {
        mScheduler = scheduler;
    }

    public static c_2.a_2 createMainScheduler() {
        return new ObserveOnMainCallAdapterFactory(io.reactivex.x.b.a_2.a());
    }

    @Nullable
    @Override
    public c_2<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull m retrofit) {
        // Returning null declines other return types, so the remaining registered factories handle
        // them.
        if (getRawType(returnType) != u.class) {
            return null;
        }

        c_2<?, ?> delegate= retrofit.g(this, returnType, annotations);

        return new c_2<Object, Object>() {

            @Override
            public Object adapt(@NonNull b<Object> call) {
                u<?> oriU = (u<?>) delegate.adapt(call);
                return oriU.c(mScheduler);
            }

            @Override
            public Type responseType() {
                // Forwarded unchanged so body conversion matches the wrapped adapter.
                return delegate.responseType();
            }
        };
    }
}
