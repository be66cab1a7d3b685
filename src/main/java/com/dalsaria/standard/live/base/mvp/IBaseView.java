/*
 * Lists the screen operations a presenter may call: the loading dialog, toasts, the context, and
 * showing or hiding the root view. BaseActivity implements them.
 */
package com.dalsaria.standard.live.base.mvp;

import android.content.Context;

/**
 * What every screen offers its presenter.
 */
public interface IBaseView {
    void showLoadingDialog();

    void showLoadingDialog(int msg);

    void cancelLoadingDialog();

    Context context();

    void showToast(String msg);

    void showToast(int messageId);

    void showRootView();

    void hideRootView();
}
