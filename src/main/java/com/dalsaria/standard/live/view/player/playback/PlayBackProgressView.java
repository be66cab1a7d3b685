/*
 * Shows replay progress: a seek bar, the current time, the total duration and a play/pause icon.
 * openSuccess sets the duration and restores any saved last position. While the view is shown, a
 * one-second timer on the main thread reads the current play time from the activity's
 * FullPlayViewModel and draws it. startSeek moves the bar in fixed steps and sets isStartSeeking,
 * which blocks both timer ticks and showProgress until stopSeek clears it. The saved position and
 * URL are stored here for callers, and getPercent derives a percentage from the saved position.
 */
package com.dalsaria.standard.live.view.player.playback;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.ViewUtil;
import com.dalsaria.standard.live.view.XTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PlayBackProgressView extends GonRelativeLayout {
    private static final String TAG = PlayBackProgressView.class.getSimpleName();
    private PlayBackSeekBar playerSeekBar;
    private XTextView playerTotalTimeTv;
    private XTextView playerCurrentTimeTv;

    /**
     * Duration passed to openSuccess; it stays 0 until then, and getPercent returns 0 in that
     * case.
     */
    private long max = 0;

    //一次快进的秒数 set的值是毫秒
    public static final int STEP_MILLIS = 15 * 1000;
    /**
     * One step is 15000 ms; a long press multiplies it by STEP_TIMES for 60000 ms per step.
     */
    public static final int STEP_TIMES = 4;
    private long liveBackLastPlayPosition;
    private String liveBackLastPlayUrl;
    private ImageView ivPlayState;
    private FullPlayViewModel playViewModel;



    public PlayBackProgressView(Context context) {
        super(context);
        initProgressView();
    }

    public PlayBackProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initProgressView();
    }

    public PlayBackProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressView();
    }

    private Disposable timerDisposable;

    private void startCurrentTimer() {
        // The Disposable is captured in onStart so closeTimer can stop this subscription; errors
        // are ignored.
        Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnResultObserver<Long>() {
            @Override
            protected void onStart(Disposable disposable) {
                timerDisposable = disposable;
            }

            @Override
            protected void onResult(Long aLong) {
                // Ticks are skipped while seeking so they do not overwrite the seek target;
                // showProgress checks the same flag again.
                if (!isStartSeeking) {
                    showProgress(playViewModel.getCurrentPlayTime());
                }
            }

            @Override
            protected void onError(RxCompatException exception) {

            }
        });
    }

    private void closeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void initProgressView() {
        LayoutInflater.from(getContext()).inflate(R.layout.play_back_progeress_view, this, true);
        playerSeekBar = findViewById(R.id.player_seek_bar);
        playerTotalTimeTv = findViewById(R.id.player_total_time_tv);
        playerCurrentTimeTv = findViewById(R.id.player_current_time_tv);
        ivPlayState = findViewById(R.id.play_back_iv_play_state);
        playerTotalTimeTv.setNumMedium();
        playerCurrentTimeTv.setNumMedium();
        // The context must be a FragmentActivity; the ViewModel is scoped to that activity, so
        // this view reads the same instance as other views of that activity.
        playViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(FullPlayViewModel.class);
    }


    private boolean isStartSeeking;


    public void openSuccess(long max) {
        this.max = max;
        playerSeekBar.setMax(max);
        // The total is prefixed with " /" so it reads as a suffix to the current-time label.
        playerTotalTimeTv.setText(" /" + (DateFormatUtil.formatDuration(max)));
        // A saved position above 0 resumes the bar and label there; otherwise both start from
        // zero, with the literal "00:00".
        if (liveBackLastPlayPosition > 0) {
            playerSeekBar.setProgress(liveBackLastPlayPosition);
            playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(liveBackLastPlayPosition));
        } else {
            playerSeekBar.setProgress(0);
            playerCurrentTimeTv.setText("00:00");
        }
    }

    public void showProgress(long progress) {
        if (!isStartSeeking) {
            playerSeekBar.setProgress(progress);
            playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(progress));
        }
    }

    public long getCurrentProgress() {
        return playerSeekBar != null ? playerSeekBar.getProgress() : 0;
    }


    public void startSeek(boolean forward, boolean isLongTouch) {
        isStartSeeking = true;
        // The label is read back from the bar after the change, so it shows the value the bar
        // accepted rather than the raw sum; for example, 30000 forward with a short press requests
        // 45000.
        int step = isLongTouch ? STEP_MILLIS * STEP_TIMES : STEP_MILLIS;
        if (forward) {
            playerSeekBar.setProgress(playerSeekBar.getProgress() + step);
        } else {
            playerSeekBar.setProgress(playerSeekBar.getProgress() - step);
        }
        playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(playerSeekBar.getProgress()));
    }

    public void stopSeek() {
        // Only clears the flag; the bar keeps the seek target until the next timer tick redraws
        // the play time.
        isStartSeeking = false;
    }

    public boolean isStartSeeking() {
        return isStartSeeking;
    }

    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return getVisibility() == VISIBLE;
    }

    public void setLiveBackLastPlayPosition(long liveBackLastPlayPosition) {
        this.liveBackLastPlayPosition = liveBackLastPlayPosition;
    }

    public long getLiveBackLastPlayPosition() {
        return liveBackLastPlayPosition;
    }

    public String getLiveBackLastPlayUrl() {
        return liveBackLastPlayUrl;
    }

    public void setLiveBackLastPlayUrl(String liveBackLastPlayUrl) {
        this.liveBackLastPlayUrl = liveBackLastPlayUrl;
    }

    public int getPercent() {
        if (max != 0) {
            // The float cast avoids integer division; for example, a saved 90000 of a max of
            // 360000 gives 0.25, so the method returns 25.
            return (int) (((float) liveBackLastPlayPosition / max) * 100);
        }
        return 0;
    }

    /**
     * 设置暂停播放位图标
     */
    public void setImagePlayState(boolean isPlay) {
        if (isPlay) {
            ivPlayState.setImageResource(R.drawable.play_back_pause_icon);
        } else {
            ivPlayState.setImageResource(R.drawable.play_back_play_icon);
        }
    }

    public void setShow(boolean isShow) {
        // Closing first keeps repeated setShow(true) calls from stacking timers, and hiding the
        // view stops the timer.
        closeTimer();
        if (isShow) {
            ViewUtil.showView(this);
            startCurrentTimer();
        } else {
            ViewUtil.hideView(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so ticks no longer update this view after it is detached.
        closeTimer();
    }
}
