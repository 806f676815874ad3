package com.dralenix.android.xinmeng.utils;

/**
 * Holds no members.
 */
public class AtuoPlayUtils {
}
