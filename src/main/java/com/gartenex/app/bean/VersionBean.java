/*
 * Describes one available app release: a title and download address, icon and id, submission time,
 * version name and number, release notes, a must-update flag and package size, all as strings.
 * Getters return exactly what the setters stored, so any comparison with the installed version, or
 * any decision to force an update, happens in the caller.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private static final long serialVersionUID = 1l;

    private String updateTitle;
    private String updateUrl;
    private String icon;
    private String id;
    private String subTime;
    private String versionName;
    /**
     * Because versionNo is a string, it compares as text: "10" is less than "9" under
     * String.compareTo, so it must be parsed before it is compared with an installed version code.
     */
    private String versionNo;
    private String updateContent;
    /**
     * isMust is text, not a boolean, and a null means it was never set.
     */
    private String isMust;
    private String packSize;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIsMust() {
        return isMust;
    }

    public String getPackSize() {
        return packSize;
    }

    public String getSubTime() {
        return subTime;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
