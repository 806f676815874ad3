package com.bilibili.magicasakura.observe;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of the skin and tells each of them when the skin changes.
 */
public class SkinObservable {

    private final List<SkinObserver> mObservers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver observer) {
        // null and duplicates are ignored, so each observer is told once per change.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        // Removing an observer that is not held does nothing.
        mObservers.remove(observer);
    }

    public void notifyUpdateSkin() {
        // A copy, so an observer may remove itself while being told.
        List<SkinObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        // Observers run outside the lock, on the thread that called notifyUpdateSkin.
        for (SkinObserver observer : observers) {
            observer.updateSkin(this);
        }
    }
}
