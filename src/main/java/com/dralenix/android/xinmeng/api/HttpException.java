/*
 * Empty class; it does not extend Throwable and cannot be thrown.
 */
package com.dralenix.android.xinmeng.api;

public class HttpException {
}
