/*
 * Holds a view and its context between attachView and detachView. After detachView both are null,
 * so a subclass must check mView before calling back.
 */
package com.dalsaria.standard.live.base.mvp;

import android.content.Context;

/**
 * Holds the view and its context between attachView and detachView.
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;
    protected Context context;

    public void attachView(Context context, V view) {
        this.context = context;
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        this.context = null;
    }
}
