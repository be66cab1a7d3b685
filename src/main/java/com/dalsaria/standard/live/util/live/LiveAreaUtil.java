/*
 * Resolves the area code from several sources in priority order, where "1" stands for Hunan and
 * "2" for Hebei, and answers area checks from it.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.CommonUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;

public class LiveAreaUtil {
    /**
     * Set through setAreaCp; once non-empty it overrides every other source.
     */
    private static String cp;

    public static String getAreaCp() {
        if (!TextUtils.isEmpty(cp)) {
            return cp;
        }
        //debug模式中切换省份时
        if (DalsaRiaLive.getInstance().isDebug()) {
            String area = CommonUtil.getSystemParameters("switch." + "live" + ".area");
            if ("hunan".equals(area)) {
                return "1";
            } else if ("hebei".equals(area)) {
                return "2";
            }
        }
        // Each getIpShiftBean call re-reads and re-parses the stored JSON, so this branch may
        // parse it up to four times.
        if (getIpShiftBean() != null && getIpShiftBean().getLocalBean() != null && !TextUtils.isEmpty(getIpShiftBean().getLocalBean().getCp())) {
            return getIpShiftBean().getLocalBean().getCp();
        }
        // Used when no other source supplies a code, so isHuNan is then true and isHeBei false.
        return "1";
    }

    public static IpShiftBean getIpShiftBean() {
        String ipShiftBeanStr = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(ipShiftBeanStr)) {
            return FastJsonUtil.getInstance().fromJson(ipShiftBeanStr, IpShiftBean.class);
        }
        return null;
    }

    public static boolean isHeBei() {
        return "2".equals(getAreaCp());
    }

    public static boolean isHuNan() {
        return "1".equals(getAreaCp());
    }

    public static void setAreaCp(String areaCp) {
        cp = areaCp;
    }
}
