/*
 * Shows a feedback page with a QR code built from the stored config's first contact and a
 * two-column grid of problem texts from the same config. The problem list is filled once in the
 * constructor. setQrCode reads the config again on every call and moves focus into the grid, so
 * the host calls it when showing the page. Key handling keeps focus on this page and hands BACK to
 * the key listener.
 */
package com.dalsaria.standard.live.view.player.feedback;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈页: 联系二维码 + 配置中的问题列表 (点击由 FeedBackAdapter 发出 FeedBackEvent "problem")
 */
public class FeedBackSettingView extends DBRelativeLayout {

    private final GonImageView ivQrCode;
    private final RecyclerView rvProblem;
    private final FeedBackAdapter feedBackAdapter;
    private KeyDirectionListener keyDirectionListener;

    /**
     * Only views created from code start shifted left and transparent; views inflated from XML
     * keep what the two-argument constructor leaves.
     */
    public FeedBackSettingView(Context context) {
        this(context, null);
        setTranslationX(-100);
        setAlpha(0f);
    }

    public FeedBackSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_menu_setting_feedback, this);
        ivQrCode = findViewById(R.id.view_setting_feedback_iv_qr_code);
        rvProblem = findViewById(R.id.view_setting_feedback_rv_problem);
        rvProblem.setLayoutManager(new GridLayoutManager(context, 2));
        feedBackAdapter = new FeedBackAdapter(context);
        rvProblem.setAdapter(CommonRecyclerAdapter.single(feedBackAdapter));

        // A missing config or feedback list leaves the list empty, so the grid shows no rows
        // instead of failing.
        List<String> problems = new ArrayList<>();
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null && configBean.getFeedback() != null) {
            for (CommonConfigBean.FeedbackBean feedbackBean : configBean.getFeedback()) {
                problems.add(feedbackBean.getContent());
            }
        }
        feedBackAdapter.setList(problems);
        feedBackAdapter.notifyDataSetChanged();
    }

    /**
     * 二维码内容为配置的第一个联系方式; 没有则不显示
     */
    public void setQrCode() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        String[] contact = configBean != null ? configBean.getContact() : null;
        if (contact != null && contact.length > 0) {
            ivQrCode.setImageBitmap(QRCodeUtil.createQrBlackBitmap(contact[0], ResUtil.px2GonX(300), ResUtil.px2GonY(300)));
            ivQrCode.setVisibility(VISIBLE);
        } else {
            ivQrCode.setVisibility(GONE);
        }
        rvProblem.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // BACK is reported and consumed, so the default back handling never runs while this
            // page holds focus.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                keyDirectionListener.keyBack(2, 2);
                return true;
            }
            // 焦点不离开本页 (左侧是一级设置)
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    && FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_LEFT) == null) {
                // LEFT is swallowed only when nothing focusable lies to its left inside this view.
                // From the right column the search finds the left column and super moves focus
                // there; from the left column the search returns null and the key stops here.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
