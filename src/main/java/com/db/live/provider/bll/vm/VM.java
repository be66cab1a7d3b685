/*
 * Holds one model object, set once in the constructor and returned unchanged by getModel.
 */
package com.db.live.provider.bll.vm;

import android.support.annotation.NonNull;

/**
 * A view-model over one model object.
 */
public class VM<T> {
    private final T model;

    public VM(@NonNull T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
