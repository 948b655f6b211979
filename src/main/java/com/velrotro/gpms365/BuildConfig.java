package com.velrotro.gpms365;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velrotro.gpms365.ob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ob";
  public static final boolean VERSION_CHECK = true;
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.8.2706";
  public static final String APP_AGENT_SHORT_NAME = "";
  public static final String APP_LANGUAGE = "";
  public static final String HOST_MAP = "{\"ob\":{\"navigationHost\":\"https://navigation.example/geturl\"}}";
  public static final String BUGSNAG_API_KEY = "YOUR_BUGSNAG_API_KEY";
  public static final String YUNBA_APP_KEY = "YOUR_YUNBA_APP_KEY";
  public static final String INCLUDE_BACCARAT_LIBRARY = "";
  public static final String[] HOST = new String[] {"ob"};
  public static final String[] PUSH_NOTIFICATION_TOPICS = new String[] {"obNews"};
  public static final String[] PUSH_PROVIDER_LIST = new String[] {"PUSHY"};
}
