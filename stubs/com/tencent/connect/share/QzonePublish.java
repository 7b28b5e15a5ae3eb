// Stand-in for the QQ Connect SDK's QZone-publish keys (not served): the Bundle keys Tencent.publishToQzone takes.
package com.tencent.connect.share;

public class QzonePublish {
    public static final String PUBLISH_TO_QZONE_KEY_TYPE = "req_type";
    public static final int PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD = 3;
    public static final int PUBLISH_TO_QZONE_TYPE_PUBLISHVIDEO = 4;
    public static final String PUBLISH_TO_QZONE_SUMMARY = "summary";
    public static final String PUBLISH_TO_QZONE_IMAGE_URL = "imageUrl";
    public static final String PUBLISH_TO_QZONE_VIDEO_PATH = "videoPath";
}
