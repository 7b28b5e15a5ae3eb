package com.xl.adn.gdt;

public final class R {
  private R() {}

  public static final class anim {
    public static final int download_confirm_dialog_slide_right_in = 0x7f01002d;
    public static final int download_confirm_dialog_slide_up = 0x7f01002e;

    private anim() {}
  }

  public static final class drawable {
    public static final int dialog_close = 0x7f08005a;
    public static final int download_confirm_background_confirm = 0x7f08005b;
    public static final int download_confirm_background_landscape = 0x7f08005c;
    public static final int download_confirm_background_portrait = 0x7f08005d;
    public static final int ic_download_confirm_close = 0x7f08007e;

    private drawable() {}
  }

  public static final class id {
    public static final int closeBtn = 0x7f09007a;
    public static final int download_confirm_close = 0x7f090097;
    public static final int download_confirm_confirm = 0x7f090098;
    public static final int download_confirm_content = 0x7f090099;
    public static final int download_confirm_holder = 0x7f09009a;
    public static final int download_confirm_progress_bar = 0x7f09009b;
    public static final int download_confirm_reload_button = 0x7f09009c;
    public static final int download_confirm_root = 0x7f09009d;
    public static final int ivIcon = 0x7f0900de;
    public static final int rlContent = 0x7f090375;
    public static final int tvAuth = 0x7f0903ee;
    public static final int tvDetail = 0x7f0903f1;
    public static final int tvDetailText = 0x7f0903f2;
    public static final int tvName = 0x7f0903f4;
    public static final int tvTitle = 0x7f0903f8;
    public static final int tvVersion = 0x7f0903f9;
    public static final int tvXieyi = 0x7f0903fa;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_banner_parent = 0x7f0c0021;
    public static final int dialog_center = 0x7f0c0022;
    public static final int download_confirm_dialog = 0x7f0c0024;

    private layout() {}
  }

  public static final class style {
    public static final int DownloadConfirmDialogAnimationRight = 0x7f1100ab;
    public static final int DownloadConfirmDialogAnimationUp = 0x7f1100ac;
    public static final int DownloadConfirmDialogFullScreen = 0x7f1100ad;

    private style() {}
  }
}
