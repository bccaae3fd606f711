/*
 * Holds the page text in plain fields that Gson fills by reflection, with no setters and no
 * checks. The top level nests a ScanSection and a DownloadSection, and the download section holds
 * a list of PlatformDownload entries. Callers read everything through getters.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content of the desktop-login page, read by Gson from dip_desktop_login_show_*.json: a scan
 * section with numbered steps, a divider and a download section listing the desktop clients.
 */
public class DesktopLoginShowData {
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * Being static, the nested classes below can be built by Gson without an outer
     * DesktopLoginShowData instance.
     */
    @SerializedName("scan_section")
    private ScanSection scanSection;
    @SerializedName("divider_text")
    private String dividerText;
    @SerializedName("download_section")
    private DownloadSection downloadSection;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ScanSection getScanSection() {
        return scanSection;
    }

    public String getDividerText() {
        return dividerText;
    }

    public DownloadSection getDownloadSection() {
        return downloadSection;
    }

    public static class ScanSection {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("action_button")
        private String actionButton;
        /**
         * The strings keep the order of the JSON array, so the first element is the first step
         * shown.
         */
        @SerializedName("steps")
        private List<String> steps;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getActionButton() {
            return actionButton;
        }

        /**
         * Returns the field itself rather than a copy, so a caller that changes the list changes
         * this object.
         */
        public List<String> getSteps() {
            return steps;
        }
    }

    public static class DownloadSection {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * Each array element becomes one PlatformDownload; an empty JSON array gives an empty
         * list, while a missing key gives null.
         */
        @SerializedName("platforms")
        private List<PlatformDownload> platforms;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<PlatformDownload> getPlatforms() {
            return platforms;
        }
    }

    /**
     * One desktop client, given by its display name and its download url; either value is null if
     * its key is absent.
     */
    public static class PlatformDownload {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
