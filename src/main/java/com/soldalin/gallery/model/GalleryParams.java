/*
 * Carries the picker and crop options as Gson fields whose JSON keys match the field names. Any
 * key absent from the JSON keeps its initializer, so a default request selects one picture and
 * crops it to a 512 by 512 circle saved as .jpg.
 */
package com.soldalin.gallery.model;

import com.google.gson.annotations.SerializedName;

public class GalleryParams {
    @SerializedName("cropEnable")
    public boolean cropEnable = true;//true就是裁剪，false就是不裁剪
    @SerializedName("cropCircle")
    public boolean cropCircle = true;//true就是切圆形的，false是矩形。
    @SerializedName("cropWidth")
    public int cropWidth = 512;//裁剪的宽度
    @SerializedName("cropHeight")
    public int cropHeight = 512;//裁剪的高度
    @SerializedName("selectedNum")
    public int selectedNum = 1;//支持选中的数量

    @SerializedName("containGif")
    public boolean containGif = false;//是否可以选择gif，默认不可以
    @SerializedName("containWebp")
    public boolean containWebp = false;//是否可以选择webp，默认不可以

    @SerializedName("mediaType")
    public String mediaType = "pic";//可以选择的媒体类型

    @SerializedName("useScreenSize")
    public boolean useScreenSize = false;//裁剪时是否使用屏幕尺寸

    @SerializedName("fileSuffix")
    public String fileSuffix = ".jpg";//裁切后生成的图片文件的类型

    @SerializedName("cropIntoFileDir")
    public boolean cropIntoFileDir = false;//是否将裁切后的图片放到文件目录
}
