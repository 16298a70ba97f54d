/*
 * Gson maps a category record from JSON onto these public string fields, matched by key names such
 * as cat_name and cat_image.
 */
package com.dalsanix.video.status.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryInfo implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("cat_name")
    public String cat_name;
    @SerializedName("cat_image")
    public String cat_image;
    @SerializedName("cat_type")
    public String cat_type;

    @SerializedName("cat_tags")
    public String cat_tags;

}
