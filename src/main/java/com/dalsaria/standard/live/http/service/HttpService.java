/*
 * Declares every endpoint of the live SDK as a Retrofit interface: each method maps an HTTP path
 * and its query, form or body parameters to an RxJava Observable of BaseHttpResponse. A call is
 * sent only when its Observable is subscribed, and each new subscription sends it again. The paths
 * split into a publics group and a user group whose calls depend on the login token the
 * interceptor adds. Relative paths resolve against the Retrofit base URL; only OSDataReport takes
 * a full URL per call.
 */
package com.dalsaria.standard.live.http.service;

import com.dalsaria.standard.live.bean.HuNanLocalBean;
import com.dalsaria.standard.live.bean.LiveSdkEnableBean;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.QuitCodeBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.TimeStampBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;
import com.dalsaria.standard.live.http.response.VipListResponse;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 直播 sdk 的接口。公共参数(token、deviceId、appKey、appSecret、cp 等)由 BasicParamsInterceptor 加在查询串上，
 * 返回结构见 BaseHttpResponse(code 0 成功)。时间参数与返回的节目时间为毫秒。
 */
public interface HttpService {

    /* ---------- publics ---------- */

    @GET("publics/time")
    Observable<BaseHttpResponse<TimeStampBean>> getTimeStamp();

    /**
     * @param date yyyy-MM-dd
     */
    @GET("publics/config")
    Observable<BaseHttpResponse<CommonConfigBean>> getChannelBaseConfig(@Query("date") String date);

    /**
     * Returns the SDK enable state; like several GETs here, it sends no parameters of its own
     * beyond the shared ones the interceptor adds.
     */
    @GET("publics/enable")
    Observable<BaseHttpResponse<LiveSdkEnableBean>> getLiveSdkEnable();

    /**
     * 区域校验(也用于鉴权：isTrue 不为 1 时 routineCode 为重新定位的二维码内容)
     */
    @GET("publics/region")
    Observable<BaseHttpResponse<HuNanLocalBean>> getIsHuNanLocal(@Query("mac") String mac);

    /**
     * @param params extra(仅 TV 桌面)
     */
    @GET("publics/login/qrcode")
    Observable<BaseHttpResponse<LoginCodeBean>> getLoginQrCode(@QueryMap Map<String, String> params);

    /**
     * @param params key，或 ticket + extra(TV 桌面)；未扫码确认时 code 不为 0
     */
    @GET("publics/login/token")
    Observable<BaseHttpResponse<UserToken>> getLoginToken(@QueryMap Map<String, String> params);

    /**
     * 数据上报：表单字段 message、topic
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResponse> OSDataReport(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Lists the channel categories; the channel calls below each take a cateId to pick one.
     */
    @GET("publics/category")
    Observable<BaseHttpResponse<List<CommonChannelSortBean>>> getChannelMenu();

    /**
     * Lists the channels of the one category given by cateId; the list arrives as data.
     */
    @GET("publics/channel")
    Observable<BaseHttpResponse<List<ChannelDetailBean>>> getChannelListByCateId(@Query("cateId") String cateId);

    /**
     * Fetches one channel; both channelId and cateId are sent, and Retrofit leaves out any query
     * whose value is null.
     */
    @GET("publics/channel/detail")
    Observable<BaseHttpResponse<ChannelDetailBean>> getChannelDetail(@Query("channelId") String channelId, @Query("cateId") String cateId);

    /**
     * 时间段内的节目单
     */
    @GET("publics/program")
    Observable<BaseHttpResponse<List<CommonChannelProgramBean>>> getProgramList(@Query("channelId") String channelId,
                                                                                @Query("btime") long btime, @Query("etime") long etime);

    /**
     * @param playType "3" 直播 "1" 回看 "2" 时移；btime/etime 为回看、时移的起止时间；clarity 为所选清晰度 id
     */
    @GET("publics/playurl")
    Observable<BaseHttpResponse<CommonChannelPlayBean>> getPlayUrl(@Query("cateId") String cateId, @Query("channelId") String channelId,
                                                                   @Query("epgId") String epgId, @Query("playType") String playType,
                                                                   @Query("btime") long btime, @Query("etime") long etime,
                                                                   @Query("clarity") String clarity);

    /**
     * Returns the shopping recommendations wrapped in ShoppingChannelAdListResponse, whose list
     * field holds the entries.
     */
    @GET("publics/shopping")
    Observable<BaseHttpResponse<ShoppingChannelAdListResponse>> getShoppingAdUrl();

    /**
     * Fetches the QuitCodeBean data; it takes no parameters besides the shared ones.
     */
    @GET("publics/quitcode")
    Observable<BaseHttpResponse<QuitCodeBean>> getQuitCode();

    /**
     * Returns the membership plans wrapped in VipListResponse.
     */
    @GET("publics/vip")
    Observable<BaseHttpResponse<VipListResponse>> getVipList();

    @FormUrlEncoded
    @POST("publics/feedback")
    Observable<BaseHttpResponse> feedBack(@Field("content") String content, @Field("deviceId") String deviceId);

    /**
     * Posts the feedback text together with device details as form fields. Every parameter is a
     * String, so a swapped pair of arguments still compiles; keep the call's argument order
     * matched to this declaration.
     */
    @FormUrlEncoded
    @POST("publics/feedback/device")
    Observable<BaseHttpResponse> feedBackDevice(@Field("content") String content, @Field("mac") String mac, @Field("model") String model,
                                                @Field("brand") String brand, @Field("channelId") String channelId, @Field("userId") String userId,
                                                @Field("networkState") String networkState, @Field("areaName") String areaName,
                                                @Field("packageName") String packageName);

    /**
     * Posts crash-log details as form fields; logPath is sent as a plain String, so this call does
     * not upload the file itself. The same argument-order care applies as in feedBackDevice.
     */
    @FormUrlEncoded
    @POST("publics/feedback/log")
    Observable<BaseHttpResponse> crashLogFeedBack(@Field("mac") String mac, @Field("model") String model, @Field("brand") String brand,
                                                  @Field("channelId") String channelId, @Field("userId") String userId,
                                                  @Field("networkState") String networkState, @Field("areaName") String areaName,
                                                  @Field("packageName") String packageName, @Field("logPath") String logPath);

    /* ---------- user (token) ---------- */

    @GET("user/info")
    Observable<BaseHttpResponse<UserInfoBean>> getUserInfo();

    /**
     * @param params wsid, deviceid
     */
    @GET("user/wsid")
    Observable<BaseHttpResponse> uploadWsId(@QueryMap Map<String, String> params);

    /**
     * 系统账号登录，返回 token
     */
    @GET("user/oslogin")
    Observable<BaseHttpResponse<UserToken>> synchronizeOSLoginState(@Query("id") String id, @Query("nickname") String nickname,
                                                                     @Query("headimgUrl") String headimgUrl);

    /**
     * Lists the user's collected channels as full ChannelDetailBean rows.
     */
    @GET("user/collect/list")
    Observable<BaseHttpResponse<List<ChannelDetailBean>>> getChannelCollectList();

    /**
     * @param flag "1" 收藏 "0" 取消收藏
     */
    @GET("user/collect")
    Observable<BaseHttpResponse> collectChannel(@Query("cateId") String cateId, @Query("channelId") String channelId,
                                                @Query("channelNum") String channelNum, @Query("flag") String flag);

    /**
     * Asks whether one channel is collected; data is a boxed Boolean, so unbox it only after a
     * null check.
     */
    @GET("user/collect/is")
    Observable<BaseHttpResponse<Boolean>> isCollect(@Query("channelId") String channelId);

    /**
     * Lists the user's reservations for the given channelId.
     */
    @GET("user/subscribe/list")
    Observable<BaseHttpResponse<List<LocalChannelSubScribeBean>>> getLocalSubScribeList(@Query("channelId") String channelId);

    /**
     * 预约节目：code 106 表示同一时间已有预约，data 为已有的预约；confirm 为 1 时替换它
     */
    @POST("user/subscribe")
    Observable<BaseHttpResponse<SubscribeChannelBean>> subscribeChannel(@Body SubscribeChannelRequest request);

    /**
     * @param params payType, pid
     */
    @GET("user/pay/qrcode")
    Observable<BaseHttpResponse<PayCodeBean>> getPayQrCode(@QueryMap Map<String, String> params);

    /**
     * @param params page(从 1 开始), limit
     */
    @GET("user/order")
    Observable<BaseHttpResponse<OrderListResponse>> getOrderList(@QueryMap Map<String, Object> params);
}
