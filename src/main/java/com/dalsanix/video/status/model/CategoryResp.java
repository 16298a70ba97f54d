/*
 * Gson maps a category response here: a success flag, a total kept as text, a list of categories,
 * and a language list.
 */
package com.dalsanix.video.status.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryResp implements Serializable {
    @SerializedName("success")
    public boolean success;
    @SerializedName("total")
    public String total;
    @SerializedName("category")
    public List<CategoryInfo> category;
    /**
     * The JSON array under "language" is read into VideoInfo objects, so each entry gets
     * VideoInfo's fields rather than CategoryInfo's.
     */
    @SerializedName("language")
    public List<VideoInfo> language;
}
