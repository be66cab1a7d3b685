/*
 * Keeps a weak reference to the viewer's context, so holding a delegate does not keep that context
 * alive. It also declares the loading-dialog and toast calls that subclasses implement.
 */
package com.dalsaria.mvparchitecture.b;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Viewer delegate of the MVP library: holds the viewer's context weakly and leaves the loading
 * dialog and toasts to the subclass (see BaseViewerDelegate).
 */
public abstract class ViewerDelegate {
    protected WeakReference<Context> mContextRef;

    public ViewerDelegate(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * May return null once the context has been collected.
     */
    public Context context() {
        return mContextRef.get();
    }

    /**
     * False once the context is gone or its activity is finishing.
     */
    protected boolean checkViewer() {
        Context context = mContextRef.get();
        // A context that is not an activity counts as live for as long as it is still referenced.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public abstract void showLoadingDialog(String msg);

    public abstract void showLoadingDialog(int msgRes);

    public abstract void showToast(String msg);

    public abstract void showToast(int messageId);

    public abstract void cancelLoadingDialog();
}
