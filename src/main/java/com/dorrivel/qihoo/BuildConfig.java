package com.dorrivel.qihoo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
