/*
 * The MVP contract of the full-screen playing screen. The view interface lists the callbacks that
 * FullPlayPresenter fires on the main thread when each request answers. The presenter interface
 * lists the requests that the screen starts. Most pairs match by name: requestX leads to getX or
 * xSuccess. Some callbacks carry the request arguments back, so the screen can tell overlapping
 * answers apart. Data such as the quit code is saved to SP rather than passed along.
 */
package com.dalsaria.standard.live.activity.fullplay.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.List;

public interface FullPlayContract {

    /**
     * Callbacks come only from answers that passed the presenter's checks. Many requests give no
     * callback at all on error, so the screen must not wait for one.
     */
    interface IFullPlayIView extends IBaseView {
        /**
         * Fired after a region check with code 0 and data, including when isIPShift was just
         * fired.
         */
        void onAuthSuccess();

        /**
         * Fired on a network error, a null response, a non-zero code or missing data.
         */
        void onAuthFail();

        /**
         * Receives the routine code when the region flag is not 1; onAuthSuccess follows right
         * after it.
         */
        void isIPShift(String routineCode);

        /**
         * Fired only for code 0 with data; every other outcome, errors included, goes to
         * getPlayFail.
         */
        void getPlayUrl(CommonChannelPlayBean playBean);

        void getPlayFail();

        /**
         * The channels already carry the favourites category id in categoryId, with their own
         * category moved to belongCateId.
         */
        void getChannelCollectList(List<ChannelDetailBean> channelDetailBeans);

        /**
         * Echoes the request's channel, flag and isInner; isInner is never sent to the server.
         */
        void getRequestCollectChannelSuccess(String channelId, String collectFlag, boolean isInner);

        void getUserInfo(UserInfoBean userInfoBean);

        /**
         * False both when the server says no and when it sends no data.
         */
        void getIsCollect(boolean isCollect);

        /**
         * Shares one request with getLastNextProgramList; only the presenter method called decides
         * which callback fires.
         */
        void getProgramListInfo(String channelId, List<CommonChannelProgramBean> programBeans);

        void getLocalSubScribeListInfo(List<LocalChannelSubScribeBean> list);

        void getLastNextProgramList(String channelId, List<CommonChannelProgramBean> programBeans);

        /**
         * The cateId is the one passed to the request. The list is empty, never null, when the
         * server sent nothing.
         */
        void getChannelListByCateId(String cateId, List<ChannelDetailBean> channelDetailBeans);

        /**
         * A mutable copy, so the screen may insert entries into it.
         */
        void getChannelMenu(List<CommonChannelSortBean> sortBeans);

        /**
         * Receives every non-null answer, whatever its code, together with the request that
         * produced it.
         */
        void getSubscribeChannelInfo(BaseHttpResponse<SubscribeChannelBean> response, SubscribeChannelRequest channelRequest);

        void feedBackSuccess();

        void feedBackDeviceSuccess();

        void feedBackLogSuccess();

        void getRequestBaseConfig(CommonConfigBean configBean);

        /**
         * Carries no data; the ticket, code and url have already been saved to SP.
         */
        void getQuitCode();

        void uploadWsIdSuccess();

        void uploadWsIdFail();

        /**
         * Fired only with a non-empty token from a code-0 answer.
         */
        void getOsLoginToken(String token);

        void getShoppingChannelAd(List<ShoppingChannelBean> shoppingChannelBeanList);

        void getChannelDetail(ChannelDetailBean channelDetailBean);

        void onSingleOutLogin(SingleOutLoginEvent event);
    }

    /**
     * Each request runs asynchronously and answers through the view callbacks above; nothing here
     * returns a result except getAreaName.
     */
    interface IFullPlayPresenter {
        void initSdk();

        void requestBaseConfig();

        void requestShoppingAdUrl();

        void requestQuitCode();

        void requestChannelMenu();

        void requestChannelListByCateId(String cateId);

        void requestChannelCollectList();

        void requestChannelDetail(String channelId, String cateId);

        void requestProgramListInfo(String channelId, long epgStartTime, long epgEndTime);

        void requestLastNextProgramList(String channelId, long epgStartTime, long epgEndTime);

        void requestLocalSubScribeList(String channelId);

        void requestPlayUrl(String cateId, String channelId, String epgId, String state, long epgStartTime, long epgEndTime);

        void requestIsCollect(String channelId);

        /**
         * collectFlag goes to the server as given; isInner only comes back in the success
         * callback.
         */
        void requestCollectChannel(boolean isInner, String cateId, String channelId, String channelNum, String collectFlag);

        void requestChannelSubscribe(SubscribeChannelRequest channelRequest);

        void requestUserInfo();

        /**
         * The server answers with a token, which reaches the view through getOsLoginToken.
         */
        void synchronizeOSLoginState(String id, String nickname, String headImgUrl);

        void uploadWsId(String deviceId, String wsId);

        void requestFeedBack(String content, String deviceId);

        void requestFeedBackDevice(String content, String mac, String model, String brand, String channelId, String userId,
                                   String networkState, String areaName, String packageName);

        void requestCrashLogFeedBack(String mac, String model, String brand, String channelId, String userId,
                                     String networkState, String areaName, String packageName, String logPath);

        /**
         * Read from SP, not from the network, so it answers right away.
         */
        String getAreaName();

        /**
         * The presenter sends nothing; the screen pauses the player itself.
         */
        void pauseVideo(boolean isUserPause);
    }
}
