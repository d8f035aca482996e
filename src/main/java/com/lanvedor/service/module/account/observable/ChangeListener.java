/*
 * Callback without arguments that CallbackObservable.notifyObservers calls on each registered
 * listener.
 */
package com.lanvedor.service.module.account.observable;

public interface ChangeListener {

    void onChanged();

}
