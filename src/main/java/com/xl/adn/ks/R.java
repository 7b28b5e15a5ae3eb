package com.xl.adn.ks;

public final class R {
  private R() {}
}
