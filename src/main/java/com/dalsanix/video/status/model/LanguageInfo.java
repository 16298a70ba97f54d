/*
 * Gson maps one language record onto these public string fields, whose JSON keys are the same cat_
 * keys that CategoryInfo uses.
 */
package com.dalsanix.video.status.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageInfo implements Serializable {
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
