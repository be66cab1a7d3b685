/*
 * Holds a program-list response as a list of ProgramBean entries whose start and end times are
 * stored raw and multiplied by 1000 on read.
 */
package com.dalsaria.standard.live.livemanager.area.hebei.epgbean;

import java.util.List;

public class HeBeiProgramListResponse {

    static public class ProgramBean {

        private long endTime;
        private String epgId;
        private String epgName;
        private String startDate;
        private long startTime;

        // 服务端时间为秒，转换为毫秒
        public long getEndTime() {
            // A stored 90 returns 90000. The setter keeps its argument unscaled, so passing a
            // getter result back to setEndTime would multiply it by 1000 a second time.
            return endTime * 1000;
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

        public long getStartTime() {
            // Same scaling as getEndTime; getStartDate is returned untouched.
            return startTime * 1000;
        }

        public void setEndTime(long endTime) {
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

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Null until setList is called.
     */
    private List<ProgramBean> list;

    public List<ProgramBean> getList() {
        return list;
    }

    public void setList(List<ProgramBean> list) {
        this.list = list;
    }
}
