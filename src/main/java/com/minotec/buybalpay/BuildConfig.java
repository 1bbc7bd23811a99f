package com.minotec.buybalpay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minotec.buybalpay.nxy.fkepay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fkepay";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.6.6";
}
