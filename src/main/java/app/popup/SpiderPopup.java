/*
 * Shows the bound view in a full-screen dialog with a transparent background, and keeps the
 * inherited showing flag in step with it. The controller is built with default settings, a
 * PopupCallback and an EntityPresenter whose executor starts a new thread for each command.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.library.R;

import app.json.Settings;
import app.popup.dialog.PopupDialog;
import app.route.BaseController;
import app.thread.Schedulers;

public final class SpiderPopup extends BaseController {
    private PopupDialog dialog;

    public SpiderPopup(Context context) {
        super(context, new Settings.DefaultSettings(), new PopupCallback(), new EntityPresenter(Schedulers.newThread));
    }

    @Override
    public final void bindData(View view) {
        dialog = new PopupDialog(view.getContext());
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Show comes first because BaseDialog builds contentLayout in onCreate, which
        // setContentView needs.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT on the shown window so the dialog covers the
        // whole screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showing = true;
    }

    @Override
    public final void hide() {
        // Before bindData the dialog is null, so only the flag is cleared.
        if (dialog != null)
            dialog.dismiss();
        showing = false;
    }
}
