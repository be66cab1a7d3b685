/*
 * Lets activities own a main presenter plus extra presenters, each attached to this activity and
 * detached in onDestroy. Subclasses supply the main one through getPresenter, which may return
 * null to skip it, and register extras through addToPresenters.
 */
package com.dalsaria.standard.live.base.activity;

import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.base.mvp.IBaseView;

import java.util.ArrayList;

/**
 * 集成MVP特征
 */
public abstract class BaseMvpActivity<P extends BasePresenter<? extends IBaseView>> extends BaseActivity {
    protected P mPresenter;
    //支持多为mPresenter(先非嵌套)
    private ArrayList<BasePresenter> mPresenters = new ArrayList<>(4);

    public BaseMvpActivity() { }

    protected abstract P getPresenter();

    protected <T extends BasePresenter> void addToPresenters(T presenter) {
        presenter.attachView(this, this);
        mPresenters.add(presenter);
    }

    @Override
    protected void init() {
        mPresenter = getPresenter();
        if (mPresenter != null) {
            addToPresenters(mPresenter);
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached before super.onDestroy runs, while the activity is still alive.
        for (BasePresenter m : mPresenters) {
            m.detachView();
        }
        mPresenters.clear();
        super.onDestroy();
    }
}
