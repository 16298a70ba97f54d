/*
 * Gson maps one video record from JSON onto these public fields, and each field's key is given by
 * its SerializedName annotation.
 */
package com.dalsanix.video.status.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("video_thumb")
    public String video_thumb;
    @SerializedName("status")
    public String status;
    @SerializedName("language")
    public String language;
    @SerializedName("date_time_i")
    public String date_time_i;
    @SerializedName("tag")
    public String tag;
    /**
     * Views and download counts, like every field here, are kept as the raw strings from the JSON,
     * so callers must parse them before doing arithmetic.
     */
    @SerializedName("views")
    public String views;
    @SerializedName("views_new")
    public String views_new;
    @SerializedName("download")
    public String download;
    @SerializedName("download_new")
    public String download_new;

}
