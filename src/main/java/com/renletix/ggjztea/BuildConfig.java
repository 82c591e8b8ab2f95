package com.renletix.ggjztea;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.renletix.ggjztea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "renletix";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "1.5.8";
  public static final String DOWNLOADURL = "xixuejuanzitea.apk";
  public static final String ROOTURL = "http://app.example/";
  public static final int PENFLAG = 1;
  public static final String UPDATEURL = "http://update.example/xxjz/version.xml";
  public static final String XXYDOWNLOADURL = "http://download-b.example/apk/xixueyuantea.apk";
  public static final String XXTDOWNLOADURL = "http://download-a.example/apk/xixuetang.apk";
}
