/*
 * Data holder for an app-version record and its list of related earlier-version entries. The field
 * names match the JSON keys it is filled from.
 */
package com.dalnedor.queuing.bean;

import java.io.Serializable;
import java.util.List;

public class ApkUpdatStatusBean implements Serializable {

    private String appClientType;
    private String appId;
    private String appLineId;
    private String appName;
    private String downloadUrl;
    /**
     * A boolean left out of the JSON stays false.
     */
    private boolean hadForceUpdate;
    private String id;
    /**
     * Two text fields are kept side by side, and which one to show is decided by the caller.
     */
    private String versionContent;
    private String versionContentUs;
    private String versionName;
    /**
     * This is an int, while the entries' hisVersionSeqNo is a String, so comparing the two needs a
     * parse first. For example, versionSeqNo 12 against "12" becomes 12 == Integer.parseInt("12").
     */
    private int versionSeqNo;
    /**
     * Stays null when the key is missing, so callers should check before iterating.
     */
    private List<AppVersionBlackListReqListBean> appVersionBlackListReqList;

    public String getAppClientType() {
        return appClientType;
    }

    public void setAppClientType(String appClientType) {
        this.appClientType = appClientType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLineId() {
        return appLineId;
    }

    public void setAppLineId(String appLineId) {
        this.appLineId = appLineId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isHadForceUpdate() {
        return hadForceUpdate;
    }

    public void setHadForceUpdate(boolean hadForceUpdate) {
        this.hadForceUpdate = hadForceUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getVersionContentUs() {
        return versionContentUs;
    }

    public void setVersionContentUs(String versionContentUs) {
        this.versionContentUs = versionContentUs;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionSeqNo() {
        return versionSeqNo;
    }

    public void setVersionSeqNo(int versionSeqNo) {
        this.versionSeqNo = versionSeqNo;
    }

    public List<AppVersionBlackListReqListBean> getAppVersionBlackListReqList() {
        return appVersionBlackListReqList;
    }

    public void setAppVersionBlackListReqList(List<AppVersionBlackListReqListBean> appVersionBlackListReqList) {
        this.appVersionBlackListReqList = appVersionBlackListReqList;
    }

    /**
     * Declared static so it can be created without an enclosing ApkUpdatStatusBean instance.
     */
    public static class AppVersionBlackListReqListBean {

        private String appVersionId;
        private String blackListType;
        private String hisAppVersionId;
        private String hisVersionName;
        /**
         * Kept as text, unlike the int versionSeqNo of the enclosing record.
         */
        private String hisVersionSeqNo;
        private String id;

        public String getAppVersionId() {
            return appVersionId;
        }

        public void setAppVersionId(String appVersionId) {
            this.appVersionId = appVersionId;
        }

        public String getBlackListType() {
            return blackListType;
        }

        public void setBlackListType(String blackListType) {
            this.blackListType = blackListType;
        }

        public String getHisAppVersionId() {
            return hisAppVersionId;
        }

        public void setHisAppVersionId(String hisAppVersionId) {
            this.hisAppVersionId = hisAppVersionId;
        }

        public String getHisVersionName() {
            return hisVersionName;
        }

        public void setHisVersionName(String hisVersionName) {
            this.hisVersionName = hisVersionName;
        }

        public String getHisVersionSeqNo() {
            return hisVersionSeqNo;
        }

        public void setHisVersionSeqNo(String hisVersionSeqNo) {
            this.hisVersionSeqNo = hisVersionSeqNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
