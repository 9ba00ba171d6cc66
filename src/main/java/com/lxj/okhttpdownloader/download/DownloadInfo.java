/*
 * Holds one download task as a row of the ORMLite table "download", keyed by taskId, with each
 * annotated field stored as a column. create() starts a record with zero progress, and the nested
 * Builder collects the same values through chained setters. toString prints a subset of the fields
 * for logging.
 */
package com.lxj.okhttpdownloader.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "download")
public class DownloadInfo implements Serializable {
    /**
     * Primary key of the table, so no two stored records share a taskId.
     */
    @DatabaseField(id = true)
    public String taskId;//id值
    /**
     * Read with size for progress: 512 of 2048 bytes means 25% is done.
     */
    @DatabaseField
    public long currentLength;//当前已经下载的长度
    @DatabaseField
    public long size;//总长度
    @DatabaseField
    public int state;//任务状态
    @DatabaseField
    public String downloadUrl;//下载Url
    @DatabaseField
    public String path;//文件所在路径

    @DatabaseField
    public String name;

    @DatabaseField
    public String module;


    /**
     * These extra columns default to "" rather than null, so a record from create() stores empty
     * strings in them.
     */
    @DatabaseField
    public String productID = "";

    @DatabaseField
    public String clientID = "";
    @DatabaseField
    public String projectId = "";

    @DatabaseField
    public String pdfUrl = "";

    @DatabaseField
    public String h6url = "";

    @DatabaseField
    public String coverImg = "";

    @DatabaseField
    public String homeImg = "";

    @DatabaseField
    public String vectorUrl = "";

    /**
     * Mirrors the task fields. Each package-private setter assigns one field and returns this, so
     * calls chain, as in taskID(id).size(n).
     */
    public static class Builder
    {
        public long currentLength;
        public int state;
        public long size;
        public String downloadUrl;
        public String path;
        public String taskId;
        public String name;
        public String module;
        public String productID = "";
        public String clientID = "";
        public String projectId = "";
        public String pdfUrl = "";
        public String h6url = "";
        public String coverImg = "";
        public String homeImg = "";

        Builder() {
        }

        Builder taskID(String taskId) {
            this.taskId = taskId;
            return this;
        }

        Builder currentLength(long currentLength) {
            this.currentLength = currentLength;
            return this;
        }

        Builder size(long size) {
            this.size = size;
            return this;
        }

        Builder localPath(String path) {
            this.path = path;
            return this;
        }
        Builder name(String name) {
            this.name = name;
            return this;
        }

        Builder pdfUrl(String pdfUrl){
            this.pdfUrl = pdfUrl;
            return this;
        }

        Builder coverImg(String coverImg){
            this.coverImg = coverImg;
            return this;
        }

        Builder homeImg(String homeImg){
            this.homeImg = homeImg;
            this.homeImg = homeImg;
            return this;
        }


    }

    /**
     * Only taskId, downloadUrl and path come from the caller. currentLength and state are reset to
     * 0, size stays 0, name and module stay null, and the extra columns keep their "" defaults.
     */
    public static DownloadInfo create(String taskId, String  downloadUrl, String path)
    {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.taskId = taskId;
        downloadInfo.downloadUrl = downloadUrl;
        downloadInfo.currentLength = 0l;
        downloadInfo.state = 0;
        downloadInfo.path = path;
        return downloadInfo;
    }
    /**
     * Leaves out name, module and most of the extra URLs, showing only identity, progress,
     * location, productID and h6url.
     */
    @Override
    public String toString() {
        return "DownloadInfo{" +
                "taskId='" + taskId + '\'' +
                ", currentLength=" + currentLength +
                ", size=" + size +
                ", state=" + state +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", path='" + path + '\'' +
                ", productID='" + productID + '\'' +
                ", h6url='" + h6url + '\'' +
                '}';
    }
}
