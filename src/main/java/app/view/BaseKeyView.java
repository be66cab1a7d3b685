/*
 * Base for views showing an EntityResult<SpiderEntity>: subclasses create and fill the view, while
 * bind stores it, listens to its keys and hands the model to the optional presenter. Any throwable
 * goes to handleError, or is dropped when there is no presenter.
 */
package app.view;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.spider.provider.net.entity.SpiderEntity;
import com.dalsaria.spider.provider.net.response.EntityResult;

import java.lang.ref.WeakReference;

public abstract class BaseKeyView<V extends View, M extends EntityResult<SpiderEntity>>
        implements View.OnKeyListener {
    /**
     * Weak, so it does not keep the view alive; get() may return null.
     */
    public WeakReference<V> viewRef;
    @Nullable
    public ViewPresenter<V, M> presenter;

    @MainThread
    @Nullable
    public abstract V createView(@NonNull Context context);

    public abstract boolean bindData(V view, M model);

    public final void bind(View view, EntityResult<SpiderEntity> entityResult) {
        try {
            // The casts are unchecked, so a wrong type surfaces as a ClassCastException once
            // bindData runs, still inside the try.
            V v = (V) view;
            this.viewRef = new WeakReference(v);
            bindData(v, (M)entityResult);
            view.setOnKeyListener(this);
            if (this.presenter != null)
                this.presenter.bindEntity((M) entityResult);
            return;
        } catch (Throwable throwable) {
            if (this.presenter != null)
                this.presenter.handleError(throwable);
            return;
        }
    }

    public final void setPresenter(@Nullable ViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (this.presenter == null)
            return false;
        return false;
    }
}
