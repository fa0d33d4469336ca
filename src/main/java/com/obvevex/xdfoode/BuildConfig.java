package com.obvevex.xdfoode;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
