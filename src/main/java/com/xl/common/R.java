package com.xl.common;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_close = 0x7f08007c;

    private drawable() {}
  }

  public static final class id {
    public static final int iv_close = 0x7f0900e3;
    public static final int simple_web_view = 0x7f090395;

    private id() {}
  }

  public static final class layout {
    public static final int activity_simple_web = 0x7f0c001e;

    private layout() {}
  }
}
