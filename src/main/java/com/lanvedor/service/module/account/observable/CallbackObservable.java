/*
 * Observable of ChangeListeners built on android.database.Observable; every method works on the
 * inherited mObservers list while holding that list's lock.
 */
package com.lanvedor.service.module.account.observable;

import android.database.Observable;

public class CallbackObservable extends Observable {

    public void addObserver(ChangeListener changeListener) {
        synchronized (mObservers) {
            // Skipping listeners that are already present avoids the IllegalStateException the
            // base registerObserver throws for duplicates.
            if (!mObservers.contains(changeListener)) {
                super.registerObserver(changeListener);
            }
        }
    }

    public void notifyObservers() {
        synchronized (mObservers) {
            // Walking from the end calls the newest listener first, and a listener that
            // unregisters itself does not shift any listener still to be called.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                ((ChangeListener) mObservers.get(i)).onChanged();
            }
        }
    }

    @Override
    public void registerObserver(Object observer) {
        // Routes every registration through the duplicate check; an observer that is not a
        // ChangeListener fails the cast.
        this.addObserver((ChangeListener) observer);
    }

}
