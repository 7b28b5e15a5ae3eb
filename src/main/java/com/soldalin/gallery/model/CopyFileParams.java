/*
 * Gson-mapped request naming a source file and the destination file name and directory.
 */
package com.soldalin.gallery.model;

import com.google.gson.annotations.SerializedName;

public class CopyFileParams {
    @SerializedName("srcFile")
    public String srcFile;
    @SerializedName("destFileName")
    public String destFileName;
    @SerializedName("destPath")
    public String destPath;
}
