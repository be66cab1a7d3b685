package com.db.live.provider.support.router;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo implements Serializable {
    /**
     * 路由方式
     */
    public static final int ROUTER_TYPE_ACTION = 1;
    public static final int ROUTER_TYPE_URI = 2;
    public static final int ROUTER_TYPE_COMPONENT = 3;

    //路由
    public static final int START_TYPE_ACTIVITY = 0;
    public static final int START_TYPE_BROADCAST = 1;
    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;
    public static final int START_TYPE_SERVICE = 3;

    //路由方式
    private int intentType;
    //跳转方式
    private int startType;
    /**
     * ActionObjectBean : {"actionString":"","componentString":"","actionUri":""}
     * packageName :
     * category : ["",""]
     * flags : 1
     * args : [{"key":"","value":"","vtype":""}]
     */

    private ActionInfo actionObject;
    private String packageName;
    private String[] category;
    private Integer flags;
    private List<PactData> args;

    public ActionInfo getActionObject() {
        return actionObject;
    }

    public List<PactData> getArgs() {
        return args;
    }

    public String[] getCategory() {
        return category;
    }

    public Integer getFlags() {
        return flags;
    }

    public int getIntentType() {
        return intentType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStartType() {
        return startType;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    @Override
    public String toString() {
        return "RouterInfo{" +
                "intentType=" + intentType +
                ", startType=" + startType +
                ", actionObject=" + actionObject +
                ", packageName='" + packageName + '\'' +
                ", category=" + Arrays.toString(category) +
                ", flags=" + flags +
                ", args=" + args +
                '}';
    }

    public static class ActionInfo implements Serializable {

        private String actionString;
        private String componentString;
        private String actionUri;

        public String getActionString() {
            return actionString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public String getComponentString() {
            return componentString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        @Override
        public String toString() {
            return "ActionObjectBean{" +
                    "actionString='" + actionString + '\'' +
                    ", componentString='" + componentString + '\'' +
                    ", actionUri='" + actionUri + '\'' +
                    '}';
        }
    }

    public static class PactData implements Serializable {


        /**
         * key :
         * value :
         * vtype :
         * bundleValue : [{"key":"","value":"","vtype":""}]
         */

        private String key;
        private String value;
        private String vtype;
        private List<PactData> bundleValue;

        public List<PactData> getBundleValue() {
            return bundleValue;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setBundleValue(List<PactData> bundleValue) {
            this.bundleValue = bundleValue;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override
        public String toString() {
            return "PactData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", bundleValue=" + bundleValue +
                    '}';
        }
    }
}
