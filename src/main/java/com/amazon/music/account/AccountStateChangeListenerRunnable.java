/*
 * Binds one listener to one set of changed fields, so the notification can be given to an executor
 * and run later.
 */
package com.amazon.music.account;

import java.util.Set;

/**
 * Delivers one account state change to one listener, on the dispatcher's executor.
 */
class AccountStateChangeListenerRunnable implements Runnable {

    private final AccountStateChangeListener listener;
    private final Set<AccountStateField> differences;

    AccountStateChangeListenerRunnable(final AccountStateChangeListener listener,
                                       final Set<AccountStateField> differences) {
        this.listener = listener;
        this.differences = differences;
    }

    @Override
    public void run() {
        // Passes the same set reference the constructor stored, without copying it.
        listener.onAccountStateChange(differences);
    }
}
