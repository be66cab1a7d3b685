/*
 * Draws a horizontal time-shift bar on which x is a linear function of how many seconds lie before
 * the current moment, and tracks how far playback sits behind live. The live point sits at 66% of
 * the view width, and each hour further back moves left by that same width, so program ticks (from
 * start timestamps) and the playhead (from playBackSecond) share one mapping. fastForward changes
 * playBackSecond in 15-second steps that grow while calls keep arriving, then moves the paired
 * TimeShiftTopInfoView and scrolls the bar to match. setTopInfoView must be called before
 * fastForward, initPlayBackSecond or setProgramBeanList, because each of them uses the info view.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeShiftSeekBar extends GonView {
    /**
     * Seconds that map onto mWillVisitWidth pixels, so one hour behind live spans 66% of the view
     * width.
     */
    private static final float PLAY_BACK_TIME = 60 * 60;
    /**
     * Base seek step in seconds, multiplied by currentStep: 15, 75 or 150 seconds per call.
     */
    public static final int STEP_SECOND = 15;
    public static final int STEP_MIDDLE_TIMES = 5;
    public static final int STEP_LARGE_TIMES = 10;
    /**
     * Milliseconds of continuous seeking after which the step grows to STEP_MIDDLE_TIMES; past the
     * next constant it grows to STEP_LARGE_TIMES.
     */
    public static final int LONG_CHANGE_MIDDLE_SPEED_TIME_MILL = 300;
    public static final int LONG_CHANGE_LARGE_SPEED_TIME_MILL = 4000;
    /**
     * 超过多长时间没动、恢复速度
     */
    public static final int RECOVER_SPEED_TIME_MILL = 1000;
    private static final String TAG = TimeShiftSeekBar.class.getSimpleName();

    private Paint mBgPaint;
    private LinearGradient linearGradient;
    private int mWidth;           //进度条总宽度
    private int mWillVisitWidth;  //当前当前正常看到的进度条的宽度

    private Paint stepPaint;//画节目单的

    private int stepWidth = 0;//节目单节点的竖线宽度
    private int stepHeight= 0;//节目单节点高度
    /**
     * Seconds behind live; 0 means live, and fastForward keeps it between 0 and maxTimeShift.
     */
    private long playBackSecond = 0;
    private Disposable timerDisposable;
    /**
     * Time of the first call in the current run of seek calls; 0 means no run is active, and
     * recoverStepSpeed sets it back to 0.
     */
    private long startExecuteFasterMill = 0;

    //当前步长
    private int currentStep = 1;
    //最大回看时间
    private float maxTimeShift = 10800.0F;

    //进度条起点X 终点X
    private int programStartX = 0;
    private int programEndX = 0;

    //进度条边框
    private int progressBorder;
    //进度条颜色
    private int progressColor;
    private TimeShiftTopInfoView topInfoView;
    private long currentPlayBackMillSecond;
    private List<CommonChannelProgramBean> programBeanList;
    /**
     * Right edge of the last start-time label placed in the current frame, used to skip
     * overlapping labels; onDraw resets it to 0 each frame.
     */
    private int lastEndTimeX;
    /**
     * Minimum horizontal gap a label must leave after the previous one to be drawn.
     */
    private int coincidenceOffset;
    /**
     * Right edge of the last program-name label, handled the same way as lastEndTimeX.
     */
    private int lastEndProgramX;
    /**
     * Reference "now" for every x calculation; only refreshCurrentTime updates it, so positions
     * stay fixed between refreshes.
     */
    private Calendar nowCalendar;

    public TimeShiftSeekBar(Context context) {
        this(context, null);
    }

    public TimeShiftSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(TimeUtil.getCurrentTimeMill());
        initAttrs(context, attrs);
        initPaint();
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.TimeShiftSeekBar);
        // The attribute value, default 4, is scaled to screen width and becomes the thickness of
        // the bar line.
        progressBorder = GonScaler.getInstance().scaleWidth(attributes.getInteger(R.styleable.TimeShiftSeekBar_progressBorder, 4));
        attributes.recycle();
    }



    //初始化视图，画笔
    private void initPaint() {
        coincidenceOffset = GonScaler.getInstance().scaleWidth(15);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        stepWidth = GonScaler.getInstance().scaleWidth(2);
        stepHeight = GonScaler.getInstance().scaleHeight(13);
        stepPaint = new Paint();
        stepPaint.setAntiAlias(true);
        stepPaint.setTypeface(FontHelper.getNumRegular());
    }

    /**
     * totalTime becomes the new upper bound. When fastforwardFromControl is false, playBackSecond
     * is re-derived from liveStartTime through refreshCurrentTime and is not stepped; only the
     * info view and scroll follow. The bound checks run before the step timer starts, so a call at
     * either end leaves the speed state as it was.
     */
    public void fastForward(boolean backwards, long totalTime, long liveStartTime, boolean fastforwardFromControl) {
        this.maxTimeShift = totalTime;

        if(!fastforwardFromControl){
            refreshCurrentTime(liveStartTime);
        }
        //往前进，当seekbar的最后时间是三小时多一点的算，检测到播到最后时间了。终止播放
        if (!backwards && isArrivedMaxTime()) {
            return;
        }
        //往回覆、当已经是最底部了
        if (backwards && isArrivedMinTime()) {
            return;
        }
        //目前都没到底部的话检测快覆、或者快退的影响
        if (startExecuteFasterMill == 0) {
            startExecuteFasterMill = TimeUtil.getCurrentTimeMill();
        }

        //计算当前步长
        calcCurrentStep();

        if (fastforwardFromControl) {
            if (backwards) {
                // Example: playBackSecond 60 with currentStep 5 gives 60 - 75 = -15, which is
                // clamped to 0.
                if (playBackSecond > 0) {
                    //快退
                    playBackSecond -= currentStep * STEP_SECOND;
                    if (playBackSecond < 0) {
                        playBackSecond = 0;
                    }
                } else {
                    playBackSecond = 0;
                }
            } else {
                // A value already past totalTime is pulled back to it; otherwise one step is
                // added, stopping at totalTime.
                if (playBackSecond > totalTime) {
                    playBackSecond = totalTime;
                } else {
                    playBackSecond = Math.min(playBackSecond + currentStep * STEP_SECOND, totalTime);
                }
            }
        }
        // The info view moves first because scrollTo reads its updated left margin.
        topInfoView.setLeftMargin(getStartTimeShiftWidth(), this);
        scrollTo();
    }

    public int getBarCenterSize(){
        return stepHeight/2;
    }

    public long getCurrentPlayBackMillSecond() {
        return currentPlayBackMillSecond;
    }

    /**
     * Returns two lines: the time, or the live label at 0, then the program name. Once
     * playBackSecond reaches maxTimeShift, it returns only the start-reached message with
     * maxTimeShift in whole hours (10800 gives 3) and leaves currentPlayBackMillSecond unchanged.
     */
    public String getCurrentPlayBackTime(long currentPlayBackMillSecond, boolean fromUserTimeReset) {
        if(playBackSecond<maxTimeShift){
            //本次算出来的和上一次的
            //1、秒数小于一秒的时候 直接使用中心值的时间
            //2、fromUserTimeReset 为真，取自己算的时间
            //3、两个时间都不为零、才使用外面传过来的时间
            if(fromUserTimeReset || playBackSecond == 0 || currentPlayBackMillSecond == 0 ){
                // Example: now at 12:00:00 and playBackSecond 90 gives 11:58:30.
                this.currentPlayBackMillSecond = (nowCalendar.getTimeInMillis()-playBackSecond*1000);
            }else{
                this.currentPlayBackMillSecond = currentPlayBackMillSecond;
            }
            return (playBackSecond == 0?getContext().getString(R.string.current_living):
                    CalendarUtil.getHourMinuteSecond(this.currentPlayBackMillSecond))+"\n"+getCurrentProgramName();
        }
        return String.format(getContext().getString(R.string.have_arrived_start_time),(int) (maxTimeShift  / 60F / 60F));
    }

    /**
     * Returns the first program whose inclusive start-to-end range covers
     * currentPlayBackMillSecond, or the placeholder text when none matches or the list is null.
     */
    public String getCurrentProgramName() {
        if(programBeanList!=null){
            for (CommonChannelProgramBean programBean : programBeanList) {
                if(currentPlayBackMillSecond>=programBean.getStartTimeStamp() && currentPlayBackMillSecond<=programBean.getEndTimeStamp()){
                    return programBean.getName();
                }
            }
        }
        return getResources().getString(R.string.live_temporary_program_info);
    }

    //每条节目单开始的点和结束的点
    public int getCurrentStepWidthByCurrentTime(long startTimeStamp) {
        int timeEplased = (int) ((nowCalendar.getTimeInMillis() - startTimeStamp)/1000);
        return (int) (mWillVisitWidth-(timeEplased / PLAY_BACK_TIME) * mWillVisitWidth);
    }

    public long getPlayBackSecond() {
        return playBackSecond;
    }

    public float getStartTimeShiftWidth(){
        // Uses the same mapping as getCurrentStepWidthByCurrentTime: playBackSecond 0 gives
        // mWillVisitWidth, 3600 gives 0, and larger values go negative.
        return ((PLAY_BACK_TIME - playBackSecond) / PLAY_BACK_TIME * mWillVisitWidth);
    }

    /**
     * Needs setTopInfoView to have been called first.
     */
    public void initPlayBackSecond(long totalTime) {
        // The margin update only reads playBackSecond, so maxTimeShift can be assigned after it.
        playBackSecond = 0;
        topInfoView.setLeftMargin(getStartTimeShiftWidth(), this);
        maxTimeShift = totalTime;
        // Resets the view's scroll to the origin; the no-argument scrollTo instead follows the
        // playhead.
        scrollTo(0,0);
    }

    /**
     * 检测是否滑到底了
     */
    public boolean isArrivedMaxTime() {
        return playBackSecond >= maxTimeShift;
    }

    public boolean isArrivedMinTime() {
        return playBackSecond <= 0;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the pending speed-recover timer so it cannot fire after detach.
        cancelRecoverTimer();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient is built once, from the size at the first draw, and reused after that.
        if(linearGradient ==null){
            int startColor = getResources().getColor(R.color.color_FF2FA0E3);
            int endColor = getResources().getColor(R.color.color_FF1CC2C1);
            linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
            mBgPaint.setShader(linearGradient);
        }
        // Overlap tracking starts fresh each frame, so the first label of every frame is always
        // drawn.
        lastEndTimeX = 0;
        lastEndProgramX =0;
        if (!CollectionUtil.isEmpty(programBeanList)) {
            //一般第一条开始的时间是前快两个小时，
            // 但在一个直播间快了好几个小时，提现不出三个小时比较尴尬，也不能处理补一个没有进度的，因此重新拼了一次
            long startTimeStamp = programBeanList.get(0).getStartTimeStamp();
            long endTimeStamp = programBeanList.get(programBeanList.size() - 1).getEndTimeStamp();

            //如果只差一个多小时，就把相差的时间加到三小时里，保证最大的维度也是三个多小时的样子
            //当前时间-第一条节目的开始时间是否不足四个小时、不足的话则往上填充
            if(TimeUtil.getCurrentTimeMill()-startTimeStamp<(maxTimeShift + PLAY_BACK_TIME)*1000){
                startTimeStamp =(long) (startTimeStamp-((maxTimeShift + PLAY_BACK_TIME)*1000));
            }

            programStartX = getCurrentStepWidthByCurrentTime(startTimeStamp);
            programEndX = getCurrentStepWidthByCurrentTime(endTimeStamp);

            //画所有节目单竖线
            Rect rect;
            for (int i = 0; i < programBeanList.size(); i++) {
                CommonChannelProgramBean commonChannelProgramBean = programBeanList.get(i);
                stepPaint.setColor(Color.WHITE);
                // The tick is stepWidth wide and stepHeight tall, with its left edge at the
                // program start's x.
                rect = new Rect(getCurrentStepWidthByCurrentTime(commonChannelProgramBean.getStartTimeStamp()), 0,
                        getCurrentStepWidthByCurrentTime(commonChannelProgramBean.getStartTimeStamp()) + stepWidth, stepHeight);
                canvas.drawRect(rect, stepPaint);
                drawText(canvas, rect.left ,commonChannelProgramBean , i);
            }
        } else {
            // Without programs, the bar runs from now back maxTimeShift seconds.
            programEndX = getCurrentStepWidthByCurrentTime(TimeUtil.getCurrentTimeMill());
            //现在是第一次进入页面没有节目单的情况、没加载出来、那么就只会提现前三个小时
            programStartX = getCurrentStepWidthByCurrentTime((long) (TimeUtil.getCurrentTimeMill() - maxTimeShift*1000));
        }
        //画背景阴影进度条，使用恢复了最大最小值的点、没有的话不显示阴影
        drawBg(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mWillVisitWidth = (int) (mWidth * 0.66F);

    }

    //画背景阴影进度条
    private void drawBg(Canvas canvas) {
        // The background always covers at least 0 to mWidth. Its start is the smaller of
        // programStartX and 0, and its end is the larger of programEndX and mWidth. It is centred
        // vertically on the tick height, with thickness progressBorder.
        if(programStartX>=0){
            programStartX =0;
        }
        if(programEndX < mWidth)
            programEndX = mWidth;
        Rect rect = new Rect(programStartX, (stepHeight-progressBorder)/2, programEndX , (stepHeight-progressBorder)/2+progressBorder);
        canvas.drawRect(rect, mBgPaint);
    }

    /**
     * The start-time label is centred on the tick at currentStepWidth and placed below the tick,
     * with the program name below that. A label is drawn only when its left edge clears the
     * previous label's right edge by coincidenceOffset. The right edge is recorded even for a
     * skipped label, so the next label is compared against the skipped one's extent.
     */
    private void drawText(Canvas canvas, int currentStepWidth, CommonChannelProgramBean commonChannelProgramBean, int index) {
        String programStartTime = CalendarUtil.getHourMinuteSecond(commonChannelProgramBean.getStartTimeStamp());
        stepPaint.setTextSize(GonScaler.getInstance().scaleWidth(28));
        stepPaint.setColor(getResources().getColor(R.color.alpha_85_white));
        Rect bounds = new Rect();
        stepPaint.getTextBounds(programStartTime, 0, programStartTime.length(),bounds);
        int marginTop = GonScaler.getInstance().scaleHeight(15);
        int stepTextStartX = currentStepWidth - (bounds.width()/2);
        int stepTextStartY =  stepHeight+marginTop+ bounds.height();
        if(lastEndTimeX ==0 || stepTextStartX > lastEndTimeX+coincidenceOffset){
            canvas.drawText(programStartTime, stepTextStartX, stepTextStartY, stepPaint);
        }
        lastEndTimeX = stepTextStartX+bounds.width();
        String programName = commonChannelProgramBean.getName();

        //这里线程绘制的、可能节目名过长、拿出来进行绘制下文字控制
        stepPaint.setTextSize(GonScaler.getInstance().scaleWidth(24));
        stepPaint.setColor(getResources().getColor(R.color.alpha_54_white));
        Rect bounds2 = new Rect();
        stepPaint.getTextBounds(programName, 0, programName.length(),bounds2);
        int margin2 = GonScaler.getInstance().scaleHeight(5);
        int stepTextStartX2 = currentStepWidth- (bounds2.width()/2);
        if((lastEndProgramX == 0|| stepTextStartX2 > (lastEndProgramX+coincidenceOffset)))
            canvas.drawText(programName, stepTextStartX2, stepTextStartY + GonScaler.getInstance().scaleHeight(27) + margin2, stepPaint);
        lastEndProgramX = stepTextStartX2 +bounds2.width();
    }


    private void cancelRecoverTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void calcCurrentStep() {
        // Example: calls held for 2 s give step 5 (75 s), and past 4 s give step 10 (150 s). Under
        // 300 ms, or at exactly 4000 ms, the step is left as it was.
        long excuteTime = TimeUtil.getCurrentTimeMill()-startExecuteFasterMill;

        if (excuteTime >= LONG_CHANGE_MIDDLE_SPEED_TIME_MILL && excuteTime < LONG_CHANGE_LARGE_SPEED_TIME_MILL) {
            currentStep = STEP_MIDDLE_TIMES;
        } else if (excuteTime > LONG_CHANGE_LARGE_SPEED_TIME_MILL) {
            currentStep = STEP_LARGE_TIMES;
        }

        //先取消
        cancelRecoverTimer();
        Observable.timer(RECOVER_SPEED_TIME_MILL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancelRecoverTimer can dispose it on the next call or on detach.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        recoverStepSpeed();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void recoverStepSpeed() {
        startExecuteFasterMill = 0;
        currentStep = 1;
    }

    public void refreshCurrentTime(long liveStartTime) {
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(TimeUtil.getCurrentTimeMill());
        // The offset is re-derived only when playback is not at live; at live, playBackSecond
        // stays 0.
        if(liveStartTime!=0 && playBackSecond != 0)
            playBackSecond = (nowCalendar.getTimeInMillis()-liveStartTime)/1000;

        invalidate();
    }

    public void scrollTo(){
        // The info view's margin is pinned at getStartScrollX once the playhead would fall left of
        // it. In that case the bar content scrolls instead, keeping the playhead under the info
        // view, and it never scrolls left of programStartX.
        int toX = (int) getStartTimeShiftWidth()-topInfoView.getStartScrollX()-topInfoView.getProgramHalfWidth();
        if(topInfoView.getLeftMargin() == topInfoView.getStartScrollX()){
            if(toX<programStartX){
                toX = programStartX;
            }
            scrollTo(toX, 0);
        }
    }

    public void setCurrentPlayBackMillSecond(long currentPlayBackMillSecond) {
        this.currentPlayBackMillSecond = currentPlayBackMillSecond;
    }

    public void setTopInfoView(TimeShiftTopInfoView topInfoView) {
        this.topInfoView = topInfoView;
    }


    /**
     * After resetting to live, takes the start of the first program with status 1 as
     * currentPlayBackMillSecond. If no program has that status, the previous value stays.
     */
    public void setProgramBeanList(List<CommonChannelProgramBean> programBeanList, long totalTime) {
        // Resets to live first, which needs topInfoView set.
        initPlayBackSecond(totalTime);
        this.programBeanList = programBeanList;
        if (programBeanList != null) {
            for (CommonChannelProgramBean commonChannelProgramBean : programBeanList) {
                if(commonChannelProgramBean.getStatus()==1){
                    currentPlayBackMillSecond = commonChannelProgramBean.getStartTimeStamp();
                    return;
                }
            }
        }
    }
}
