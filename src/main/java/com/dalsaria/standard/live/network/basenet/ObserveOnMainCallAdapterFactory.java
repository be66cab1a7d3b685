/*
 * Plugs into Retrofit's call-adapter chain so that Single results reach subscribers on a chosen
 * scheduler, which is the Android main thread when built with createMainScheduler. The actual
 * adapting is left to the next matching factory.
 */
package com.dalsaria.standard.live.network.basenet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Wraps the adapter for return type Single and applies observeOn(mScheduler) to every adapted result.
 */
public final class ObserveOnMainCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler mScheduler;

    public ObserveOnMainCallAdapterFactory(Scheduler scheduler) {
        mScheduler = scheduler;
    }

    public static CallAdapter.Factory createMainScheduler() {
        return new ObserveOnMainCallAdapterFactory(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        if (getRawType(returnType) != Single.class) {
            // Returning null tells Retrofit to try the next factory for this return type.
            return null;
        }

        // nextCallAdapter starts after this factory, so it cannot return this factory's own
        // adapter; the cast in adapt assumes that adapter yields a Single.
        CallAdapter<Object, ?> delegate= (CallAdapter<Object, ?>) retrofit.nextCallAdapter(this, returnType, annotations);

        return new CallAdapter<Object, Object>() {

            @Override
            public Object adapt(@NonNull Call<Object> call) {
                return ((Single<?>) delegate.adapt(call)).observeOn(mScheduler);
            }

            @Override
            public Type responseType() {
                // Passing the delegate's type through keeps the converters working on the same
                // body type.
                return delegate.responseType();
            }
        };
    }
}
