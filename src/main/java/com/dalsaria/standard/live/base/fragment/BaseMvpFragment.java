/*
 * Fragment version of the MVP base. The main presenter from getPresenter and any added presenters
 * are attached with the host activity and this fragment, then detached in onDestroyView.
 */
package com.dalsaria.standard.live.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArraySet;

import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.base.mvp.IBaseView;

/**
 * 集成MVP特征
 */
public abstract class BaseMvpFragment<P extends BasePresenter<? extends IBaseView>> extends BaseFragment {
    /**
     * 主Presenter
     */
    protected P mPresenter;
    //支持多为mPresenter(先非嵌套)
    private ArraySet<BasePresenter> mPresenters = new ArraySet<>(4);


    protected abstract P getPresenter();


    protected <T extends BasePresenter> void addToPresenters(T presenter) {
        presenter.attachView(getActivity(), this);
        // ArraySet keeps a presenter only once even if it is added twice, so each presenter is
        // detached once.
        mPresenters.add(presenter);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // super.init runs first so the viewer delegate exists before any presenter is attached.
        super.init(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            addToPresenters(mPresenter);
        }
    }

    @Override
    public void onDestroyView() {
        for (BasePresenter m : mPresenters) {
            m.detachView();
        }
        mPresenters.clear();
        super.onDestroyView();
    }
}
