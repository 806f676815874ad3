package com.dralenix.android.xinmeng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cns.zgcsj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zgcsj";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.0";
  public static final String basenewurl = "https://app.newsportal.example/";
  public static final String baseurl = "https://newsportal.example/";
  public static final String dbname = "news61ea6644e330281e9847e258Android.db";
  public static final Integer guideNum = 0;
  public static final String icon = "//image.newscdn.example/hmcp/2022/02-10/a7312cbc-0755-43a0-936e-2db2e8837891.png";
  public static final String navigate = "//image.newscdn.example/hmcp/2022/02-10/06694eae-f302-44f6-839a-c22a36d93c0d.png";
  public static final String tenantId = "61ea6644e330281e9847e258";
}
