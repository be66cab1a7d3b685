/*
 * The hooks run in a fixed order, so a later hook may rely on what an earlier one set up.
 * IBaseView dialog, toast and context calls all go through one BaseViewerDelegate. showRootView
 * and hideRootView toggle the whole content root.
 */
package com.dalsaria.standard.live.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.standard.live.base.BaseViewerDelegate;
import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.broadcast.NetWorkStateReceiver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout and calls the subclass hooks in a fixed order (init, initView, initEvent,
 * initData, initListener), registers the screen with EventBus (its own @Subscribe handlers and the
 * network state from NetWorkStateReceiver, passed on to onNetWorkConnected/onNetWorkDisconnected).
 */
public abstract class BaseActivity extends RxAppCompatActivity implements IBaseView {
    private BaseViewerDelegate viewerDelegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs, so findViewById works from initView on.
        setContentView(getLayoutId());
        // The delegate is created before the hooks, so a subclass may show a loading dialog or a
        // toast from init or initData.
        viewerDelegate = new BaseViewerDelegate(this);
        // The activity is registered before init, so subscribers get events from the start.
        // EventBus throws when a class with no @Subscribe method registers, and
        // onNetWorkStateChange here gives every subclass one.
        EventBus.getDefault().register(this);
        init();
        initView();
        initEvent();
        initData();
        initListener();
    }

    /**
     * 布局Id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化（创建Presenter等）
     */
    protected void init() {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 注册事件
     */
    protected void initEvent() {
    }

    /**
     * 开始数据加载
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 网络变化(NetWorkStateReceiver)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChange(NetWorkStateReceiver.NetWorkStateEvent event) {
        // A subclass that overrides neither hook ignores network changes.
        if (event.isConnect()) {
            onNetWorkConnected();
        } else {
            onNetWorkDisconnected();
        }
    }

    /**
     * 网络已连接
     */
    protected void onNetWorkConnected() {
    }

    /**
     * 网络已断开
     */
    protected void onNetWorkDisconnected() {
    }

    @Override
    public void showLoadingDialog() {
        viewerDelegate.showLoadingDialog("");
    }

    @Override
    public void showLoadingDialog(int msg) {
        viewerDelegate.showLoadingDialog(msg);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    @Override
    public void showToast(String msg) {
        viewerDelegate.showToast(msg);
    }

    @Override
    public void showToast(int messageId) {
        viewerDelegate.showToast(messageId);
    }

    @Override
    public void showRootView() {
        // This hides or shows the content root that is the parent of the layout set in onCreate;
        // GONE also takes it out of layout.
        findViewById(android.R.id.content).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRootView() {
        findViewById(android.R.id.content).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events away from a screen being destroyed, and the loading
        // dialog is dismissed before the window goes away.
        EventBus.getDefault().unregister(this);
        cancelLoadingDialog();
        super.onDestroy();
    }
}
