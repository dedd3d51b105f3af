package com.velsavan.match.tile.master.puzzle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velsavan.match.tile.master.puzzle";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 370126;
  public static final String VERSION_NAME = "3.70.126";
}
