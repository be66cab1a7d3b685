/*
 * Collects device, network, app and OS details once per instance into two message beans, one with
 * raw values and one with each value passed through DesHelper.encode, and then wraps one report
 * record in a total bean ready for upload. Each set*Detail method serialises a detail bean to JSON
 * and URL-encodes it into an action bean, does the same to the action bean inside a one-item list,
 * and URL-encodes that list's JSON into the encoded message bean's list field. All three methods
 * write into the same message and total beans, so one instance holds only the record set by its
 * last call. DataReportUploader creates a new instance for each report.
 */
package com.dalsaria.standard.live.report;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.DataReportMessageBean;
import com.dalsaria.standard.live.bean.DataReportTotalBean;
import com.dalsaria.standard.live.bean.ReportDataActionBean;
import com.dalsaria.standard.live.bean.ReportDataDetailBean;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.DesHelper;
import com.dalsaria.standard.live.util.DeviceInfoUtils;
import com.dalsaria.standard.live.util.UrlEncodeUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DataReportEncryption {

    /**
     * Holder returned by every set*Detail call; the same object is handed back each time, with its
     * message pointing at messageUploadBean.
     */
    DataReportTotalBean dataReportTotalBean;
    /**
     * Message whose fields hold DesHelper.encode output; its list field is replaced by each
     * set*Detail call.
     */
    DataReportMessageBean messageUploadBean;
    /**
     * Same fields as messageUploadBean but unencoded, filled from the same sources in the same
     * order.
     */
    DataReportMessageBean unCodeBean;

    /**
     * Reads every source twice, once for the raw bean and once for the encoded bean, so values
     * that change between calls (the current time, the IP) can differ slightly between the two
     * beans.
     */
    public DataReportEncryption() {
        dataReportTotalBean = new DataReportTotalBean();
        messageUploadBean = new DataReportMessageBean();
        unCodeBean = new DataReportMessageBean();
        // A single try covers both beans: if any getter or encode call throws, every later field
        // stays unset; a failure in the raw block leaves the encoded bean with no fields at all.
        try {

            unCodeBean.setMac(ApplicationInfo.getInstance().getMacAddress());
            unCodeBean.setWifimac(ApplicationInfo.getInstance().getWifiMac());

            unCodeBean.setIp(ApplicationInfo.getInstance().getDeviceIP(DalsaRiaLive.getInstance().getContext()));
            unCodeBean.setChannel(BranchAreaManager.getOperatorAndAreaName());

            unCodeBean.setDeviceid(DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext()));
            unCodeBean.setDev_uuid(DBIdUtils.getDeviceId2(DalsaRiaLive.getInstance().getContext()));
            unCodeBean.setUuid(DBIdUtils.getUUID(DalsaRiaLive.getInstance().getContext()));

            unCodeBean.setPackagename(ApplicationInfo.getInstance().getPackageName());                            //获取packageName
            unCodeBean.setVcode(String.valueOf(ApplicationInfo.getInstance().getVersionCode()));                      //获取应用version code
            unCodeBean.setVname(ApplicationInfo.getInstance().getVersionName());                                 //获取应用version name
            // The user id field is filled from the stored USER_TOKEN preference, or from an empty
            // string when none is stored.
            unCodeBean.setUserid(CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, ""));                  // user id，待定

            unCodeBean.setBrand(android.os.Build.BRAND);                                                                 //手机品牌

            unCodeBean.setRommodel(DeviceInfoUtils.getProductModel());                                          //手机型号

            unCodeBean.setCpuserial(ApplicationInfo.getInstance().getCpuSerial());                               //获取cpu serial

            unCodeBean.setPackagelist(DBIdUtils.getAppList(DalsaRiaLive.getInstance().getContext()));

            unCodeBean.setBluetoothmac(DeviceInfoUtils.getDeviceBlueToothAddress(DalsaRiaLive.getInstance().getContext()));

            unCodeBean.setRomvercode(String.valueOf(DeviceInfoUtils.getRomVerCode()));                            // rom version code
            unCodeBean.setRomvername(DeviceInfoUtils.getRomVerName());                                           // rom version name
            // Serial number and box factory are always sent as empty strings.
            unCodeBean.setSn("");
            unCodeBean.setBoxfactory("");

            // Timestamp of when this instance gathered the device data, not of the reported event;
            // set*Detail methods add their own times.
            unCodeBean.setInsertTime(String.valueOf(TimeUtil.getCurrentTimeMill()));
            unCodeBean.setAppname(DeviceInfoUtils.getAppName(DalsaRiaLive.getInstance().getContext()));
            // The OS version is a localised resource label followed by a space and the release
            // string, so the text depends on the device locale.
            unCodeBean.setOsversion(ResUtil.getString(R.string.android) + " " + android.os.Build.VERSION.RELEASE);
            unCodeBean.setOscode(String.valueOf(android.os.Build.VERSION.SDK_INT));


            // From here on, each value from the block above is fetched again and passed through
            // DesHelper.encode before it is stored.
            messageUploadBean.setMac(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getMacAddress()));
            messageUploadBean.setWifimac(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getWifiMac()));
            messageUploadBean.setIp(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getDeviceIP(DalsaRiaLive.getInstance().getContext())));
            messageUploadBean.setChannel(DesHelper.getInstance().encode(BranchAreaManager.getOperatorAndAreaName()));

            messageUploadBean.setDeviceid(DesHelper.getInstance().encode(DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext())));
            messageUploadBean.setDev_uuid(DesHelper.getInstance().encode(DBIdUtils.getDeviceId2(DalsaRiaLive.getInstance().getContext())));
            messageUploadBean.setUuid(DesHelper.getInstance().encode(DBIdUtils.getUUID(DalsaRiaLive.getInstance().getContext())));

            messageUploadBean.setPackagename(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getPackageName()));                            //获取packageName
            messageUploadBean.setVcode(DesHelper.getInstance().encode(String.valueOf(ApplicationInfo.getInstance().getVersionCode())));                      //获取应用version code
            messageUploadBean.setVname(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getVersionName()));                                 //获取应用version name
            messageUploadBean.setUserid(DesHelper.getInstance().encode(CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, ""))); // user id，待定

            messageUploadBean.setBrand(DesHelper.getInstance().encode(android.os.Build.BRAND));            //手机品牌

            messageUploadBean.setRommodel(DesHelper.getInstance().encode(DeviceInfoUtils.getProductModel()));    //手机型号

            messageUploadBean.setCpuserial(DesHelper.getInstance().encode(ApplicationInfo.getInstance().getCpuSerial()));                               //获取cpu serial


            // The installed app list is passed through encode as one value, in whatever string
            // form DBIdUtils returns it.
            messageUploadBean.setPackagelist(DesHelper.getInstance().encode(DBIdUtils.getAppList(DalsaRiaLive.getInstance().getContext())));

            messageUploadBean.setBluetoothmac(DesHelper.getInstance().encode(DeviceInfoUtils.getDeviceBlueToothAddress(DalsaRiaLive.getInstance().getContext())));

            messageUploadBean.setRomvercode(DesHelper.getInstance().encode(String.valueOf(DeviceInfoUtils.getRomVerCode())));                            // rom version code
            messageUploadBean.setRomvername(DesHelper.getInstance().encode(DeviceInfoUtils.getRomVerName()));                                           // rom version name
            messageUploadBean.setSn(DesHelper.getInstance().encode(""));
            messageUploadBean.setBoxfactory(DesHelper.getInstance().encode(""));

            // The time is read again here, so it may be a few milliseconds later than the raw
            // bean's insert time.
            messageUploadBean.setInsertTime(DesHelper.getInstance().encode(String.valueOf(TimeUtil.getCurrentTimeMill())));
            messageUploadBean.setAppname(DesHelper.getInstance().encode(DeviceInfoUtils.getAppName(DalsaRiaLive.getInstance().getContext())));
            messageUploadBean.setOsversion(DesHelper.getInstance().encode(ResUtil.getString(R.string.android) + " " + android.os.Build.VERSION.RELEASE));
            messageUploadBean.setOscode(DesHelper.getInstance().encode(String.valueOf(android.os.Build.VERSION.SDK_INT)));


        } catch (Exception e) {
            // The exception is only printed; the constructor still returns, and callers get partly
            // filled beans.
            e.printStackTrace();
        }
    }


    /**
     * Boot record: the detail holds the caller's values and the current time, and the action's
     * insert time is read separately, so the two times can differ by a few milliseconds.
     */
    public DataReportTotalBean setBootDetail(String devbootId, String function, String model, String initIspause) {


        List<String> strings = new ArrayList<>();
        ReportDataDetailBean reportDataDetailBean = new ReportDataDetailBean();
        ReportDataActionBean reportDataActionBean = new ReportDataActionBean();


        reportDataDetailBean.setFunction(function);
        reportDataDetailBean.setModel(model);
        reportDataDetailBean.setDevboot_id(devbootId);
        reportDataDetailBean.setDevaddtime(Long.toString(TimeUtil.getCurrentTimeMill()));
        reportDataDetailBean.setInit_ispause(initIspause);

        // First level of nesting: the detail bean becomes URL-encoded JSON inside the action's
        // content field; the server side must undo three rounds of URL encoding to reach these
        // fields.
        reportDataActionBean.setContent(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataDetailBean)));
        reportDataActionBean.setInsertTime(Long.toString(TimeUtil.getCurrentTimeMill()));

        // Second level: the whole action bean, content already encoded, is turned into JSON and
        // URL-encoded again.
        strings.add(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataActionBean)));

        // Third level: the one-item list is turned into JSON and URL-encoded into the message
        // list, replacing any record an earlier call on this instance put there.
        messageUploadBean.setList(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(strings)));

        // Links the encoded message to the shared total bean; the topic is left unset here and is
        // set by the uploader.
        dataReportTotalBean.setMessage(messageUploadBean);
        return dataReportTotalBean;
    }


    /**
     * Collection record: type is written as the action on both the detail and the action bean, and
     * collectTime serves as both the detail's create time and the action's insert time.
     */
    public DataReportTotalBean setCollectDetail(String type, String collectTime, String function, String model, String cid, String cidName, String aid, String aidName,
                                                String videoId, String videoName) {

        List<String> strings = new ArrayList<>();
        ReportDataActionBean reportDataActionBean = new ReportDataActionBean();


        ReportDataDetailBean reportDataDetailBean = new ReportDataDetailBean();

        reportDataDetailBean.setFunction(function);
        reportDataDetailBean.setModel(model);
        reportDataDetailBean.setAction(type);
        reportDataDetailBean.setCid(cid);
        reportDataDetailBean.setCid_name(cidName);

        reportDataDetailBean.setAid(aid);
        reportDataDetailBean.setAid_name(aidName);
        reportDataDetailBean.setVideo_id(videoId);
        reportDataDetailBean.setVideo_name(videoName);

        reportDataDetailBean.setCreate_time(collectTime);
        // The detail is serialised only once all its fields are set; a setter added after this
        // line would not reach the upload.
        reportDataActionBean.setContent(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataDetailBean)));

        // The action field is set after the content is encoded; it is part of the action bean's
        // own JSON on the next step.
        reportDataActionBean.setAction(type);

        reportDataActionBean.setInsertTime(collectTime);

        strings.add(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataActionBean)));
        messageUploadBean.setList(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(strings)));

        dataReportTotalBean.setMessage(messageUploadBean);
        return dataReportTotalBean;
    }

    /**
     * Watch record: insertTime goes only to the action bean and playAddTime only to the detail,
     * unlike the collection record, which uses one time for both; no action type is set here.
     */
    public DataReportTotalBean setWatchDetail(String insertTime, String function, String model, String playId, String cid, String cidName, String aid, String aidName,
                                              String videoId, String videoName, String videoType, String videoDuration, String playAddTime) {

        List<String> strings = new ArrayList<>();
        ReportDataDetailBean reportDataDetailBean = new ReportDataDetailBean();
        ReportDataActionBean reportDataActionBean = new ReportDataActionBean();

        reportDataDetailBean.setFunction(function);
        reportDataDetailBean.setModel(model);
        reportDataDetailBean.setPlay_id(playId);

        reportDataDetailBean.setCid(cid);
        reportDataDetailBean.setCid_name(cidName);

        reportDataDetailBean.setAid(aid);
        reportDataDetailBean.setAid_name(aidName);
        reportDataDetailBean.setVideo_id(videoId);
        reportDataDetailBean.setVideo_name(videoName);
        reportDataDetailBean.setVideo_type(videoType);
        reportDataDetailBean.setVideo_duration(videoDuration);
        reportDataDetailBean.setPlayaddtime(playAddTime);

        reportDataActionBean.setContent(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataDetailBean)));
        // Uses the caller's insertTime rather than reading the clock, so the uploader decides the
        // event time.
        reportDataActionBean.setInsertTime(insertTime);

        strings.add(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(reportDataActionBean)));

        messageUploadBean.setList(UrlEncodeUtil.urlEncode(FastJsonUtil.getInstance().toJson(strings)));

        dataReportTotalBean.setMessage(messageUploadBean);
        return dataReportTotalBean;
    }

}
