/*
 * A loading overlay that plays a looping Lottie animation and shows a live network speed reading
 * beside it. showNetSpeedLoadView shows it at once on the first call and after a 4000 ms delay on
 * later calls, each call restarting that delay. startPlaying makes the view visible, lazily
 * creates the SpeedWeakHandler and the NetWorkSpeedUtils sampler that writes to tvNetSpeed, and
 * starts the animation. Hiding and detaching both drop a pending show and cancel the sampler; only
 * hiding also clears the text and resets isPlaying.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.NetWorkSpeedUtils;
import com.dalsaria.standard.live.util.SpeedWeakHandler;

public class NetSpeedLoadingView extends GonLinearLayout {

    private GonLottieAnimationView lottieView;
    private GonTextView tvNetSpeed;
    /**
     * True once playAnimation has been called since the last hide, so startPlaying calls it at
     * most once per showing.
     */
    private boolean isPlaying;
    private SpeedWeakHandler loadingHandler;
    private NetWorkSpeedUtils loadingNetworkSpeed;
    private Context context;
    /**
     * Only the first show in this view's lifetime skips the delay; nothing sets it back to true,
     * not even hide.
     */
    private boolean isFirstPlaying = true;

    public NetSpeedLoadingView(Context context) {
        this(context, null);
    }

    public NetSpeedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_net_speed_loading, this);
        lottieView = findViewById(R.id.view_net_speed_loading_lottie);
        tvNetSpeed = findViewById(R.id.view_net_speed_loading_tv_speed);
        tvNetSpeed.setTypeface(FontHelper.getNumRegular());
        lottieView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
        lottieView.setAnimation(LottieHelper.loadLottieFile("net_speed_loading.json"));
        // Integer.MAX_VALUE repeats keep the animation looping for as long as the view is shown.
        lottieView.setRepeatCount(Integer.MAX_VALUE);
    }

    public void hideNetSpeedLoadingView() {
        lottieView.removeCallbacks(showLoadingViewRunnable);
        if (loadingNetworkSpeed != null) {
            loadingNetworkSpeed.cancel();
            loadingNetworkSpeed = null;
        }
        // If the view is already hidden, text, visibility and isPlaying are left as they are; the
        // pending show and the sampler are still dropped above.
        if (isShowing()) {
            tvNetSpeed.setText("");
            tvNetSpeed.setVisibility(View.GONE);
            setVisibility(View.GONE);
            isPlaying = false;
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending show and stops the speed sampler, so neither runs after the view has
        // left the window; the next show starts a fresh sampler.
        lottieView.removeCallbacks(showLoadingViewRunnable);
        if (loadingNetworkSpeed != null) {
            loadingNetworkSpeed.cancel();
            loadingNetworkSpeed = null;
        }
    }

    public void showNetSpeedLoadView() {
        if(isFirstPlaying) {
            startPlaying();
            isFirstPlaying = false;
        }else {
            lottieView.removeCallbacks(showLoadingViewRunnable);
            // Example: calls at 0 ms and 3000 ms show the view at 7000 ms, because the second call
            // removes the first pending post before queuing its own.
            lottieView.postDelayed(showLoadingViewRunnable, 4000);
        }
    }

    /**
     * One shared Runnable instance, so removeCallbacks matches what postDelayed queued on
     * lottieView.
     */
    private Runnable showLoadingViewRunnable = () -> runShowLoadingView();

    private void runShowLoadingView() {
        startPlaying();
    }

    private void startPlaying() {
        // bringToFront only when turning visible, so an already shown view keeps its z-order.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            bringToFront();
        }
        if (loadingHandler == null) {
            // The handler is kept across hides and detaches, while the sampler below is rebuilt
            // after either, since both set it to null.
            loadingHandler = new SpeedWeakHandler(tvNetSpeed);
        }

        if (loadingNetworkSpeed == null) {
            loadingNetworkSpeed = new NetWorkSpeedUtils(context, loadingHandler);
            loadingNetworkSpeed.startShowNetSpeed();
        }
        // Shown on every start because hide sets it GONE.
        tvNetSpeed.setVisibility(VISIBLE);
        if (!isPlaying) {
            lottieView.playAnimation();
            isPlaying = true;
        }
    }
}
