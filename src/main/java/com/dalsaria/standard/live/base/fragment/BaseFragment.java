/*
 * Runs fragment setup in a fixed order and forwards IBaseView calls to a BaseViewerDelegate.
 * onCreateView inflates getLayoutId and calls init, which creates the delegate. onViewCreated then
 * calls initView, and onActivityCreated calls initData followed by initListener. Visibility hints
 * are stored and, once the view exists, turned into onUserVisible or onUserInVisible calls.
 * Loading, toast and context calls all go through the delegate, so they depend on init having run.
 */
package com.dalsaria.standard.live.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.standard.live.base.BaseViewerDelegate;
import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements IBaseView {
    private static final String TAG = BaseFragment.class.getSimpleName();
    //当前Fragment的View
    protected View mView;
    private BaseViewerDelegate viewerDelegate;
    //当前Fragment 是否可见。
    private boolean isVisibleToUser = false;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container is used for the root's layout
        // params. mView is kept for the show/hide and visibility checks.
        mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // init runs before the view is returned, so the delegate exists by the time onViewCreated
        // and the later hooks run.
        init(savedInstanceState);
        return mView;
    }

    /**
     * 【View 加在结束之后】
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化
     */
    protected void init(Bundle savedInstanceState) {
        // The host activity serves as the delegate's context.
        viewerDelegate = new BaseViewerDelegate(getActivity());
    }

    @Override
    public void showLoadingDialog() {
        // With an empty message, the tip text stays blank if this is the dialog's first show.
        viewerDelegate.showLoadingDialog("");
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
    public void showLoadingDialog(int msg) {
        viewerDelegate.showLoadingDialog(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // setUserVisibleHint can arrive before onCreateView. In that case only the flag is stored
        // and no visibility callback fires for that call.
        if (mView != null) {
            executeOnVisible(isVisibleToUser);
        }
    }

    private void executeOnVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInVisible();
        }
    }

    @Override
    public void showToast(int messageId) {
        viewerDelegate.showToast(messageId);
    }

    /**
     * 布局Id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 不需要子类调用，由父类调用 【开始数据加载】
     */
    protected abstract void initData();

    /**
     * 【初始化监听器】
     */
    protected abstract void initListener();

    protected void onUserVisible() {
    }

    protected void onUserInVisible() {
    }

    /**
     * 子类是否需要使用 ButterKnife 来绑定控件
     */
    protected boolean isNeedButterKnife() {
        return true;
    }

    protected Handler mHandler;

    @Override
    public void showRootView() {
        // mView is null until onCreateView, so calls made before then do nothing.
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRootView() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }

    }

}
