package com.xl.adn.csj;

public final class R {
  private R() {}

  public static final class xml {
    public static final int csj_file_path = 0x7f130001;

    private xml() {}
  }
}
