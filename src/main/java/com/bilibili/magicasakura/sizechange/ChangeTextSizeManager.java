package com.bilibili.magicasakura.sizechange;

/**
 * Text size in this app follows the saved "text_size" through GlobalConfig.getTextSize(), which
 * the app sets up itself; the skin manager has nothing to prepare for it.
 */
public class ChangeTextSizeManager {

    /**
     * Does nothing. It is kept so callers can still call it at startup.
     */
    public static void init() {
    }
}
