/*
 * Connect, read and write timeouts, in seconds, for the shared OkHttp client.
 */
package com.dralenix.android.xinmeng.api;

public class HttpConfig {
    public static long HTTP_TIME_CONNECT_OUT_TIME = 10;
    public static long HTTP_TIME_READ_OUT_TIME = 10;
    public static long HTTP_TIME_WRITE_OUT_TIME = 10;
}
