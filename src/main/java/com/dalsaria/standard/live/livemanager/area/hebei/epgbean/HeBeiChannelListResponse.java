/*
 * Models a channel-list response as plain getter/setter beans: a top-level list of ChannelBean
 * entries, each describing one channel and carrying a nested CurrentEpgBean for its current
 * program. No field is converted or checked here. Every getter returns exactly what its setter
 * received, so values filled in through the setters come back unchanged.
 */
package com.dalsaria.standard.live.livemanager.area.hebei.epgbean;

import java.util.List;

public class HeBeiChannelListResponse {

    /**
     * Null until setList is called, so a response without a list reads as null rather than as
     * empty.
     */
    private List<ChannelBean> list;

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be constructed on its own without an enclosing response object.
     */
    public static class ChannelBean {
        /**
         * categoryId : c458434
         * channelId : 458434
         * channelNumber : 0
         * currentEpg : {"endTime":"2018-12-28 22:50:00","epgId":"20181228214000_hn518","epgName":"斗地主","startDate":"2018-12-28","startTime":"2018-12-28 21:40:00"}
         * encrypted : 0
         * isCollect : null
         * isPay : null
         * maxTimeShift : 86400000
         * status : 1
         * subtype : VOD
         * timeShift : 600000
         * timeShiftDuration : 86400000
         * type : 0
         */

        private String categoryId;
        private String channelId;
        /**
         * channelName, hlsurl and logo are fields here but do not appear in the sample record
         * above; any String field absent from the input stays null.
         */
        private String channelName;
        /**
         * Kept as a String, so a channel number such as "0" compares as text, not as a number.
         */
        private String channelNumber;
        private CurrentEpgBean currentEpg;
        /**
         * encrypted, status and type are Strings too, so checks against them must use string
         * values such as "0" or "1".
         */
        private String encrypted;
        private String hlsurl;
        /**
         * isCollect and isPay are null in the sample record, so readers of these getters must
         * allow for null.
         */
        private String isCollect;
        private String isPay;
        private String logo;
        /**
         * The three time-shift values are primitive longs returned as received, with none of the
         * scaling by 1000 that HeBeiProgramListResponse applies; when missing they read as 0, not
         * null.
         */
        private long maxTimeShift;
        private String status;
        private String subtype;
        private long timeShift;
        private long timeShiftDuration;
        private String type;

        public String getCategoryId() {
            return categoryId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public CurrentEpgBean getCurrentEpg() {
            return currentEpg;
        }

        public String getEncrypted() {
            return encrypted;
        }

        public String getHlsurl() {
            return hlsurl;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getLogo() {
            return logo;
        }

        public long getMaxTimeShift() {
            return maxTimeShift;
        }

        public String getStatus() {
            return status;
        }

        public String getSubtype() {
            return subtype;
        }

        public long getTimeShift() {
            return timeShift;
        }

        public long getTimeShiftDuration() {
            return timeShiftDuration;
        }

        public String getType() {
            return type;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelNumber(String channelNumber) {
            this.channelNumber = channelNumber;
        }

        public void setCurrentEpg(CurrentEpgBean currentEpg) {
            this.currentEpg = currentEpg;
        }

        public void setEncrypted(String encrypted) {
            this.encrypted = encrypted;
        }

        public void setHlsurl(String hlsurl) {
            this.hlsurl = hlsurl;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMaxTimeShift(long maxTimeShift) {
            this.maxTimeShift = maxTimeShift;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setTimeShift(long timeShift) {
            this.timeShift = timeShift;
        }

        public void setTimeShiftDuration(long timeShiftDuration) {
            this.timeShiftDuration = timeShiftDuration;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Describes the channel's current program. Its times are plain Strings in the sample's
         * "yyyy-MM-dd HH:mm:ss" form, which is not the yyyyMMddHHmmss pattern
         * DateFormatUtil.getTimeMillisByStr parses, so they need their own parsing before use as
         * numbers.
         */
        public static class CurrentEpgBean {
            /**
             * endTime : 2018-12-28 22:50:00
             * epgId : 20181228214000_hn518
             * epgName : 斗地主
             * startDate : 2018-12-28
             * startTime : 2018-12-28 21:40:00
             */

            private String endTime;
            /**
             * epgId is opaque text here; nothing in this class splits or validates it.
             */
            private String epgId;
            private String epgName;
            private String startDate;
            private String startTime;

            public String getEndTime() {
                return endTime;
            }

            public String getEpgId() {
                return epgId;
            }

            public String getEpgName() {
                return epgName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEpgId(String epgId) {
                this.epgId = epgId;
            }

            public void setEpgName(String epgName) {
                this.epgName = epgName;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }
}
