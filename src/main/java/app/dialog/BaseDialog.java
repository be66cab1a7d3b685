/*
 * Dialog with the library's BaseDialog style that wraps every content view in its own full-size
 * RelativeLayout. onCreate builds that container with a transparent mask as its bottom child. Each
 * setContentView adds the view to the container, installs the container as the window content and
 * stretches the window to full screen, centred. Because the container is created only in onCreate,
 * subclasses must call setContentView after super.onCreate, not in the constructor.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dalsaria.library.R;

public class BaseDialog extends Dialog {
    /**
     * Public, so callers can add or look up views in the container directly; null until onCreate
     * runs.
     */
    public RelativeLayout contentLayout = null;
    protected View maskView = null;
    protected Activity ownerActivity = null;

    /**
     * ownerActivity stays null unless the context is an Activity.
     */
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        if (context instanceof Activity) {
            this.ownerActivity = (Activity) context;
            setOwnerActivity(this.ownerActivity);
        }
    }

    /**
     * Called after every setContentView so the window is full width and height and centred
     * whatever the style set; it does nothing when there is no window.
     */
    private void applyLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is built only here in onCreate, so setContentView called before onCreate finds
        // contentLayout null.
        this.contentLayout = new RelativeLayout(getContext());
        this.maskView = new View(contentLayout.getContext());
        // Index 0 keeps the transparent mask behind all later content.
        contentLayout.addView(this.maskView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.maskView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflates with contentLayout as parent so the root gets RelativeLayout params, but with
        // attachToRoot false so the view is added only once, by the overload below.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, contentLayout, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Earlier views are never removed, so repeated calls stack content.
        contentLayout.addView(view);
        // The container, not view, becomes the window content, always at match_parent in both
        // directions.
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyLayout();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams layoutParams) {
        // view is added with default params; the given layoutParams never reach it.
        contentLayout.addView(view);
        // These params size contentLayout, not view.
        super.setContentView(contentLayout, layoutParams);
        applyLayout();
    }
}
