/*
 * Gson maps one video response page here: a success flag, a list of VideoInfo items and the
 * nextPageToken string as sent.
 */
package com.dalsanix.video.status.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoResp implements Serializable {
    @SerializedName("success")
    public boolean success;
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("items")
    public List<VideoInfo> items;

}
