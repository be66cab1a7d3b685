/*
 * Reads the cached channel-category menu and per-category channel lists from the app's Room-style
 * DAOs, and rewrites a category's cached list. The two read methods run their DAO query on
 * Schedulers.io() and deliver the result to a listener on the main thread. Each read chain is
 * bound to the given activity's lifecycle, so it is disposed when the activity ends.
 * saveChannelListToDB is not scheduled: it runs synchronously on the caller's thread and replaces
 * the rows for one category with a newly stamped list.
 */
package com.dalsaria.standard.live.util;

import android.support.annotation.NonNull;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChannelDBCacheUtil {

    private final String TAG = ChannelDBCacheUtil.class.getSimpleName();

    /**
     * 获取频道分类菜单列表
     */
    public void getCateMenuList(RxAppCompatActivity lifecycleProvider, ChannelDBCacheUtil.OnCateMenuDataListener onChannelDataListener) {
        // The DAO lookup inside just() runs on the calling thread when the chain is built; only
        // getAllChannelMenu, inside map, runs on the io thread.
        Observable.just(DalsaRiaLive.getInstance().getAppDatabase().getChannelMenuDao())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelSortBeanDao, List<CommonChannelSortBean>>() {
                    @Override
                    public List<CommonChannelSortBean> apply(@NonNull ChannelSortBeanDao channelSortBeanDao) throws Exception {
                        return channelSortBeanDao.getAllChannelMenu();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<List<CommonChannelSortBean>>() {
                    // Errors are dropped, so on a failed query the listener is never called.
                    @Override
                    protected void onError(RxCompatException e) {
                    }

                    @Override
                    protected void onResult(List<CommonChannelSortBean> beans) {
                        // A null listener still lets the query run; only the delivery is skipped.
                        if (onChannelDataListener != null) {
                            onChannelDataListener.getCateMenuList(beans);
                        }
                    }
                });
    }

    public interface OnCateMenuDataListener {
        void getCateMenuList(List<CommonChannelSortBean> cacheList);
    }


    /**
     * 获取频道列表
     */
    public void getChannelListByCateId(RxAppCompatActivity lifecycleProvider, String cateId, ChannelDBCacheUtil.OnChannelDataListener onChannelDataListener) {
        // The DAO is fetched eagerly on the caller's thread and captured by the lambda below,
        // while the query itself runs on io.
        ChannelListBeanDao channelListBeanDao = DalsaRiaLive.getInstance().getAppDatabase().getChannelListBeanDao();
        Observable.just(cateId)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(emittedCateId -> queryChannelList(channelListBeanDao, emittedCateId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<List<ChannelDetailBean>>() {
                    // As in getCateMenuList, a failed query gives no callback.
                    @Override
                    protected void onError(RxCompatException e) {
                    }

                    @Override
                    protected void onResult(List<ChannelDetailBean> beans) {
                        if (onChannelDataListener != null) {
                            onChannelDataListener.getChannelListByCateId(beans);
                        }
                    }
                });
    }

    /**
     * 按分类从数据库查询频道列表
     */
    private List<ChannelDetailBean> queryChannelList(ChannelListBeanDao channelListBeanDao, String cateId) throws Exception {
        // Delegates to the DAO. It is declared with throws Exception, which the Rx map function
        // allows, so an exception thrown here reaches the observer's onError.
        return channelListBeanDao.getChannelListByCateId(cateId);
    }

    public interface OnChannelDataListener {
        void getChannelListByCateId(List<ChannelDetailBean> channelList);
    }

    /**
     * 将频道列表信息缓存到数据库
     */
    public void saveChannelListToDB(ChannelListBeanDao channelListBeanDao, String cateId, List<ChannelDetailBean> channelList) {
        // A null DAO makes the method a no-op. Otherwise the existing rows for cateId are deleted
        // before the insert, so the category ends up holding exactly the given list.
        if (channelListBeanDao != null) {
            List<ChannelDetailBean> cacheList = channelListBeanDao.getChannelListByCateId(cateId);
            if (!CollectionUtil.isEmpty(cacheList)) {
                channelListBeanDao.deleteChannel(cacheList);
            }

            // A null or empty channelList still deletes the old cache, which leaves the category
            // with no rows.
            if (!CollectionUtil.isEmpty(channelList)) {
                // One timestamp is taken and written into every channel, so all rows saved in one
                // call share the same save time. The items are modified in place before the
                // insert.
                long currentTimeMill = TimeUtil.getCurrentTimeMill();
                for (ChannelDetailBean channel : channelList) {
                    channel.setSaveTimeMill(currentTimeMill);
                }

                channelListBeanDao.insertChannelList(channelList);
            }
        }
    }
}
