package com.bilibili.magicasakura.observe;

/**
 * Told by a SkinObservable when the skin has changed.
 */
public interface SkinObserver {

    /**
     * Runs on whichever thread calls notifyUpdateSkin. observable is the sender.
     */
    void updateSkin(SkinObservable observable);
}
