/*
 * Holds one picture's URL and its save name, which defaults to pic_<current millis>.jpg when the
 * JSON omits fileName.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class PictureUrlInfo {
    @SerializedName("url")
    public String url;

    @SerializedName("fileName")
    public String fileName;

    public PictureUrlInfo() {
        this.fileName = "pic_" + System.currentTimeMillis() + ".jpg";
    }
}
