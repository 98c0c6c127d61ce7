package com.sysalin.battleroyale;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sysalin.battleroyalebeta";
  public static final String BUILD_TYPE = "release";
  public static final boolean BYPASS_WEAPON = false;
  public static final boolean CHECK_BRX_SUBSCRIPTION = false;
  public static final boolean DEV_BUTTONS = false;
  public static final String ENVIRONMENT = "Prod";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "1.0";
  public static final boolean WIFI_CONTROLLER = true;
  public static final String SOCKET_URL = System.getProperty("battleroyale.server", "http://203.0.113.1:3000");
  public static final String API_URL = SOCKET_URL + "/api/";
}
