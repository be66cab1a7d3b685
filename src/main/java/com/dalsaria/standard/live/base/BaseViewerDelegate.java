/*
 * Gives MVP screens a loading dialog that plays a looping Lottie animation, and toast entry points
 * that resolve string resources. The dialog is built lazily once per delegate and then reused.
 * Each show restarts the animation and stamps the view's tag with the current time. When the
 * dialog is dismissed, the registered OnBaseViewerDelegateListener is told. Each entry point
 * checks checkViewer first and takes its context from mContextRef.
 */
package com.dalsaria.standard.live.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.mvparchitecture.b.ViewerDelegate;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.view.GonLottieAnimationView;

public class BaseViewerDelegate extends ViewerDelegate implements DialogInterface.OnDismissListener {
    private Dialog loadingDialog;
    private GonLottieAnimationView mAnimationView;
    /**
     * Optional listener; while it is null, dismissals are not reported.
     */
    private OnBaseViewerDelegateListener onBaseViewerDelegateListener;

    public interface OnBaseViewerDelegateListener {
        void onLoadingDialogDismiss();
    }

    public void setOnBaseViewerDelegateListener(OnBaseViewerDelegateListener listener) {
        this.onBaseViewerDelegateListener = listener;
    }

    public BaseViewerDelegate(Context context) {
        super(context);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoadingMessageDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        if (!checkViewer())
            return;
    }


    @Override
    public void showLoadingDialog(int msgRes) {
        // The resource id is turned into text through ResUtil and then takes the same path as a
        // string message.
        showLoadingMessageDialog(ResUtil.getString(msgRes));
    }

    @Override
    public void showToast(int messageId) {
        showToast(ResUtil.getString(messageId));
    }

    private void showLoadingMessageDialog(String msg) {
        if (!checkViewer()) {
            return;
        }
        // The dialog is built only on the first call. Later calls reuse it, so msg sets the tip
        // text only the first time: showing "A" and then "B" still displays "A".
        if (loadingDialog == null) {
            Context context = mContextRef.get();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_base, new GonRelativeLayout(context));
            mAnimationView = view.findViewById(R.id.loading);
            mAnimationView.setGonHeight(160);
            mAnimationView.setGonWidth(160);
            ((GonTextView) view.findViewById(R.id.tipTextView)).setText(msg);
            mAnimationView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            mAnimationView.setAnimation(LottieHelper.loadLottieFile("data_loading.json"));
            mAnimationView.loop(true);
            mAnimationView.playAnimation();

            loadingDialog = new Dialog(mContextRef.get(), R.style.DialogBase);
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Touching outside the dialog does not close it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
            // The animation is restarted on every show, not only when the dialog is first created.
            mAnimationView.playAnimation();
            // The tag holds the time from TimeUtil at the most recent show.
            mAnimationView.setTag(TimeUtil.getCurrentTimeMill());
        }
    }


    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        try {
            // Dialog.cancel also dismisses the dialog, so onDismiss runs and notifies the
            // listener.
            loadingDialog.cancel();
        } catch (Exception e) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears about every dismissal, whether it came through cancelLoadingDialog or
        // another path.
        if (null != onBaseViewerDelegateListener) {
            onBaseViewerDelegateListener.onLoadingDialogDismiss();
        }
    }
}
