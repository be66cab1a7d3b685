/*
 * The presenter of the full-screen playing screen. Every contract request is sent through the
 * shared HttpService, made into an Rx stream by request(), and answered on the main thread to one
 * view callback. Answers are checked for null and, where it matters, for code 0 before the view is
 * called. Several answers are first written to SP or to LiveDataInstance, so other screens can
 * read them later. Most errors are dropped silently. Play, auth, subscribe, upload and feedback
 * errors do reach the view or a toast. Channel beans are changed before delivery so categoryId
 * names the list they are shown in.
 */
package com.dalsaria.standard.live.activity.fullplay.mvp;

import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.bean.HuNanLocalBean;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.QuitCodeBean;
import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.RxThreadUtils;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter of the playing screen. Every request goes through HttpService, is bound to the
 * screen's lifecycle and answers on the main thread with the view callback named in the contract.
 */
public class FullPlayPresenter extends BasePresenter<FullPlayContract.IFullPlayIView> implements FullPlayContract.IFullPlayPresenter {

    /**
     * The service is fetched from the HttpRequest singleton on every call; nothing is cached in
     * the presenter.
     */
    private HttpService service() {
        return HttpRequest.getInstance().getApiService(HttpService.class);
    }

    /**
     * context must be an RxAppCompatActivity when this runs; otherwise the cast throws and nothing
     * is subscribed. The compose step ties the stream to that activity and moves results to the
     * main thread.
     */
    private <T> void request(Observable<T> observable, HttpOnResultObserver<T> observer) {
        observable.compose(RxThreadUtils.observableToMain((RxAppCompatActivity) context)).subscribe(observer);
    }

    /**
     * 鉴权：区域校验。code 0 是鉴权成功；不在区域内时先交出重新定位码(播放被挡住)，频道照常加载。
     */
    @Override
    public void initSdk() {
        // The device MAC is the only argument of the region check.
        request(service().getIsHuNanLocal(DeviceUtil.getMac(context)), new HttpOnResultObserver<BaseHttpResponse<HuNanLocalBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<HuNanLocalBean> response) {
                // Any failed answer stops here, before anything is saved, so SP keeps the previous
                // region result.
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    mView.onAuthFail();
                    return;
                }
                // The whole result is saved with the current time in ms before any view callback,
                // so code reading IP_SHIFT_REQUEST_DATA from those callbacks sees this answer.
                CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA,
                        FastJsonUtil.getInstance().toJson(new IpShiftBean(TimeUtil.getCurrentTimeMill(), response.getData())));
                // Any value other than 1, such as 0, counts as outside the region. The view then
                // gets isIPShift and afterwards onAuthSuccess, in that order.
                if (response.getData().getIsTrue() != 1) {
                    mView.isIPShift(response.getData().getRoutineCode());
                }
                mView.onAuthSuccess();
            }

            @Override
            protected void onError(RxCompatException e) {
                // Network failures are treated like a rejected check, so the view always hears
                // back from initSdk.
                mView.onAuthFail();
            }
        });
    }

    @Override
    public void requestBaseConfig() {
        // Today's date, formatted from the current time in ms, is sent as the only parameter.
        request(service().getChannelBaseConfig(DateFormatUtil.getYearMonthDay(TimeUtil.getCurrentTimeMill())),
                new HttpOnResultObserver<BaseHttpResponse<CommonConfigBean>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<CommonConfigBean> response) {
                        // A missing answer is dropped: nothing is saved and the view is not
                        // called.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        // Saved like DalsaRiaLive.requestBaseConfig: server seconds turned into ms.
                        response.getData().setTimesTamp(response.getTimeStamp() * 1000L);
                        // Saved after the conversion, so the stored JSON holds the timestamp in
                        // ms. For example, a server time of 1700000000 is stored as 1700000000000.
                        CommonSpUtil.putString(CommonSpUtil.SpKey.BASE_CONFIG_DATA, FastJsonUtil.getInstance().toJson(response.getData()));
                        mView.getRequestBaseConfig(response.getData());
                    }

                    @Override
                    protected void onError(RxCompatException e) {
                    }
                });
    }

    /**
     * The list is kept in SP with its request time, which getChannelDetail compares with the
     * configured cache duration.
     */
    @Override
    public void requestShoppingAdUrl() {
        request(service().getShoppingAdUrl(), new HttpOnResultObserver<BaseHttpResponse<ShoppingChannelAdListResponse>>() {
            @Override
            protected void onResult(BaseHttpResponse<ShoppingChannelAdListResponse> response) {
                // All three checks are needed because the loop below walks the list directly.
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                for (ShoppingChannelBean bean : response.getData().getList()) {
                    // Each bean is stamped with the time of this answer, and that stamp is what
                    // the cache check compares against.
                    bean.setShoppingAdRequestTime(TimeUtil.getCurrentTimeMill());
                }
                // The whole data object is saved, not only the list, so the stored JSON has the
                // response's shape.
                CommonSpUtil.putString(CommonSpUtil.SpKey.SHOPPING_CHANNEL_AD, FastJsonUtil.getInstance().toJson(response.getData()));
                mView.getShoppingChannelAd(response.getData().getList());
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * The exit QR is read by ExitDialog from SP.
     */
    @Override
    public void requestQuitCode() {
        request(service().getQuitCode(), new HttpOnResultObserver<BaseHttpResponse<QuitCodeBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<QuitCodeBean> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                QuitCodeBean bean = response.getData();
                // The ticket, code and url are saved as they came, so any of them may be stored as
                // null.
                CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_TICKET, bean.getTicket());
                CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_CODE, bean.getCode());
                CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_URL, bean.getUrl());
                // The flag is true only for a non-null, non-empty url, which lets readers skip
                // checking the url themselves.
                CommonSpUtil.putBoolean(CommonSpUtil.SpKey.QUIT_URL_NOT_NULL, !TextUtils.isEmpty(bean.getUrl()));
                // The view is only told the values are ready; it reads them from SP.
                mView.getQuitCode();
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void requestChannelMenu() {
        request(service().getChannelMenu(), new HttpOnResultObserver<BaseHttpResponse<List<CommonChannelSortBean>>>() {
            @Override
            protected void onResult(BaseHttpResponse<List<CommonChannelSortBean>> response) {
                // A mutable list: the menu inserts the favourites category into it.
                mView.getChannelMenu(new ArrayList<>(listOf(response)));
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void requestChannelListByCateId(String cateId) {
        // cateId is captured by the observer and returned with the list, so answers for different
        // categories can be told apart.
        request(service().getChannelListByCateId(cateId), new HttpOnResultObserver<BaseHttpResponse<List<ChannelDetailBean>>>() {
            @Override
            protected void onResult(BaseHttpResponse<List<ChannelDetailBean>> response) {
                // listOf turns a null response or null data into an empty list.
                mView.getChannelListByCateId(cateId, listOf(response));
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * Favourites are a category of their own (R.string.channel_collect_cat_id); each channel keeps
     * its own category in belongCateId.
     */
    @Override
    public void requestChannelCollectList() {
        // Read once on the calling thread, before the request, and captured for every bean in the
        // answer.
        String collectCateId = context.getString(R.string.channel_collect_cat_id);
        request(service().getChannelCollectList(), new HttpOnResultObserver<BaseHttpResponse<List<ChannelDetailBean>>>() {
            @Override
            protected void onResult(BaseHttpResponse<List<ChannelDetailBean>> response) {
                List<ChannelDetailBean> list = listOf(response);
                for (ChannelDetailBean bean : list) {
                    // Order matters: the server's category is copied to belongCateId before
                    // categoryId is overwritten, otherwise it would be lost.
                    bean.setBelongCateId(bean.getCategoryId());
                    bean.setCategoryId(collectCateId);
                }
                mView.getChannelCollectList(list);
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * The channel is placed in the category it was asked for (channel switching uses that list).
     */
    @Override
    public void requestChannelDetail(String channelId, String cateId) {
        // Both ids go to the server; cateId is also used below to relabel the answer.
        request(service().getChannelDetail(channelId, cateId), new HttpOnResultObserver<BaseHttpResponse<ChannelDetailBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<ChannelDetailBean> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                ChannelDetailBean bean = response.getData();
                // belongCateId always keeps the server's own category, whatever cateId was passed.
                bean.setBelongCateId(bean.getCategoryId());
                // A null or empty cateId leaves the server's categoryId in place.
                if (!TextUtils.isEmpty(cateId)) {
                    bean.setCategoryId(cateId);
                }
                mView.getChannelDetail(bean);
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * Program lists are kept per channel in LiveDataInstance, where LivePlayUtil reads them.
     */
    @Override
    public void requestProgramListInfo(String channelId, long epgStartTime, long epgEndTime) {
        // Delegates with lastNext false, so the answer goes to getProgramListInfo.
        requestProgramList(channelId, epgStartTime, epgEndTime, false);
    }

    @Override
    public void requestLastNextProgramList(String channelId, long epgStartTime, long epgEndTime) {
        // The same request with lastNext true, answered through getLastNextProgramList.
        requestProgramList(channelId, epgStartTime, epgEndTime, true);
    }

    private void requestProgramList(String channelId, long epgStartTime, long epgEndTime, boolean lastNext) {
        // channelId and lastNext are captured so the answer is stored and routed for the channel
        // that asked.
        request(service().getProgramList(channelId, epgStartTime, epgEndTime), new HttpOnResultObserver<BaseHttpResponse<List<CommonChannelProgramBean>>>() {
            @Override
            protected void onResult(BaseHttpResponse<List<CommonChannelProgramBean>> response) {
                List<CommonChannelProgramBean> list = listOf(response);
                // Stored before the view is called, so the view's callback already finds the new
                // list. An empty answer replaces any list stored for that channel.
                LiveDataInstance.getInstance().setLiveDataChannelProgramBean(channelId, list);
                if (lastNext) {
                    mView.getLastNextProgramList(channelId, list);
                } else {
                    mView.getProgramListInfo(channelId, list);
                }
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void requestLocalSubScribeList(String channelId) {
        // channelId is sent to the server but not returned to the view.
        request(service().getLocalSubScribeList(channelId), new HttpOnResultObserver<BaseHttpResponse<List<LocalChannelSubScribeBean>>>() {
            @Override
            protected void onResult(BaseHttpResponse<List<LocalChannelSubScribeBean>> response) {
                // Never null: an empty list stands for a missing answer.
                mView.getLocalSubScribeListInfo(listOf(response));
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * @param state "3" 直播 "1" 回看 "2" 时移
     */
    @Override
    public void requestPlayUrl(String cateId, String channelId, String epgId, String state, long epgStartTime, long epgEndTime) {
        // The video definition type from ConfigUtil is added to every play request.
        request(service().getPlayUrl(cateId, channelId, epgId, state, epgStartTime, epgEndTime,
                        ConfigUtil.getVideoDefinitionType()),
                new HttpOnResultObserver<BaseHttpResponse<CommonChannelPlayBean>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<CommonChannelPlayBean> response) {
                        // Only code 0 with data counts as playable. Any other answer, including a
                        // null one, is reported as a failure.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            mView.getPlayUrl(response.getData());
                        } else {
                            mView.getPlayFail();
                        }
                    }

                    @Override
                    protected void onError(RxCompatException e) {
                        // Errors also go to getPlayFail, so every play request ends in exactly one
                        // of the two callbacks.
                        mView.getPlayFail();
                    }
                });
    }

    @Override
    public void requestIsCollect(String channelId) {
        request(service().isCollect(channelId), new HttpOnResultObserver<BaseHttpResponse<Boolean>>() {
            @Override
            protected void onResult(BaseHttpResponse<Boolean> response) {
                // Boolean.TRUE.equals handles null data, so a missing answer is reported as not
                // collected.
                mView.getIsCollect(response != null && Boolean.TRUE.equals(response.getData()));
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    /**
     * @param collectFlag "1" 收藏 "0" 取消收藏
     */
    @Override
    public void requestCollectChannel(boolean isInner, String cateId, String channelId, String channelNum, String collectFlag) {
        // Failures are left to SuccessObserver, which shows the server message or the error as a
        // toast.
        request(service().collectChannel(cateId, channelId, channelNum, collectFlag),
                new SuccessObserver(() -> mView.getRequestCollectChannelSuccess(channelId, collectFlag, isInner)));
    }

    /**
     * Every answer goes to the view, which tells code 0, 106 (clash) and the rest apart.
     */
    @Override
    public void requestChannelSubscribe(SubscribeChannelRequest channelRequest) {
        request(service().subscribeChannel(channelRequest), new HttpOnResultObserver<BaseHttpResponse<SubscribeChannelBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<SubscribeChannelBean> response) {
                // A null answer is dropped without a callback or toast; codes are judged by the
                // view.
                if (response != null) {
                    mView.getSubscribeChannelInfo(response, channelRequest);
                }
            }

            @Override
            protected void onError(RxCompatException e) {
                // Errors only show their message as a toast; getSubscribeChannelInfo is not
                // called.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Also closes the loading dialog that a login opens before asking for the user.
     */
    @Override
    public void requestUserInfo() {
        request(service().getUserInfo(), new HttpOnResultObserver<BaseHttpResponse<UserInfoBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<UserInfoBean> response) {
                // Called first on success and again in onError, so the dialog closes whatever the
                // outcome.
                mView.cancelLoadingDialog();
                // The user callback needs data; an answer without data only closes the dialog.
                if (response != null && response.getData() != null) {
                    mView.getUserInfo(response.getData());
                }
            }

            @Override
            protected void onError(RxCompatException e) {
                mView.cancelLoadingDialog();
            }
        });
    }

    @Override
    public void synchronizeOSLoginState(String id, String nickname, String headImgUrl) {
        request(service().synchronizeOSLoginState(id, nickname, headImgUrl), new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {
            @Override
            protected void onResult(BaseHttpResponse<UserToken> response) {
                // Any other answer, or an error, is dropped silently and the view gets no token.
                if (response != null && response.getCode() == 0 && response.getData() != null
                        && !TextUtils.isEmpty(response.getData().getToken())) {
                    mView.getOsLoginToken(response.getData().getToken());
                }
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void uploadWsId(String deviceId, String wsId) {
        // The keys are the field names the server expects; their values may be null if the caller
        // passes null.
        HashMap<String, String> map = new HashMap<>();
        map.put("wsid", wsId);
        map.put("deviceid", deviceId);
        request(service().uploadWsId(map), new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            protected void onResult(BaseHttpResponse response) {
                // Any non-zero code or a null answer counts as a failure, just like a network
                // error below.
                if (response != null && response.getCode() == 0) {
                    mView.uploadWsIdSuccess();
                } else {
                    mView.uploadWsIdFail();
                }
            }

            @Override
            protected void onError(RxCompatException e) {
                mView.uploadWsIdFail();
            }
        });
    }

    @Override
    public void requestFeedBack(String content, String deviceId) {
        // The feedback requests share SuccessObserver, so they differ only in their arguments and
        // the callback run on code 0.
        request(service().feedBack(content, deviceId), new SuccessObserver(() -> mView.feedBackSuccess()));
    }

    @Override
    public void requestFeedBackDevice(String content, String mac, String model, String brand, String channelId, String userId,
                                      String networkState, String areaName, String packageName) {
        // The device details are passed through to the server unchanged.
        request(service().feedBackDevice(content, mac, model, brand, channelId, userId, networkState, areaName, packageName),
                new SuccessObserver(() -> mView.feedBackDeviceSuccess()));
    }

    @Override
    public void requestCrashLogFeedBack(String mac, String model, String brand, String channelId, String userId,
                                        String networkState, String areaName, String packageName, String logPath) {
        // logPath is sent as given; this method does not read the file.
        request(service().crashLogFeedBack(mac, model, brand, channelId, userId, networkState, areaName, packageName, logPath),
                new SuccessObserver(() -> mView.feedBackLogSuccess()));
    }

    /**
     * Code 0 runs the success callback; anything else shows the server's message.
     */
    private static class SuccessObserver extends HttpOnResultObserver<BaseHttpResponse> {
        /**
         * Runs on the main thread, since request() moves results there, so it may touch the view
         * directly.
         */
        private final Runnable onSuccess;

        SuccessObserver(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        protected void onResult(BaseHttpResponse response) {
            // A null answer matches neither branch, so it runs nothing and shows no toast.
            if (response != null && response.getCode() == 0) {
                onSuccess.run();
            } else if (response != null) {
                // Any non-zero code shows the server's message, which may be null or empty.
                ToastUtils.show(response.getMsg());
            }
        }

        @Override
        protected void onError(RxCompatException e) {
            // Network errors show their exception message instead of calling the success callback.
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public String getAreaName() {
        // An empty string comes back when no area name has been saved.
        return CommonSpUtil.getString(CommonSpUtil.SpKey.AREA_NAME, "");
    }

    /**
     * Nothing to tell the server: the screen pauses the player itself.
     */
    @Override
    public void pauseVideo(boolean isUserPause) {
    }

    /**
     * Never returns null. When data is present, the response's own list is returned rather than a
     * copy, so callers that change it change that list.
     */
    private static <T> List<T> listOf(BaseHttpResponse<List<T>> response) {
        // A null response or null data both give a new empty ArrayList.
        return response == null || response.getData() == null ? new ArrayList<>() : response.getData();
    }
}
