/*
 * Sends each account-state change to every registered listener by submitting one runnable per
 * listener to the executor, so onAccountStateChange returns without waiting for delivery. The
 * listener set is copy-on-write, so listeners can register or deregister during a dispatch loop,
 * and that loop keeps the set it started with.
 */
package com.amazon.music.account;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.Validate;

class AccountStateChangeListenerDispatcher implements AccountStateChangeListener {

    private final Set<AccountStateChangeListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService executorService;

    public AccountStateChangeListenerDispatcher() {
        // By default a single background thread runs the submitted deliveries one at a time, in
        // the order they were submitted.
        this(Executors.newSingleThreadExecutor());
    }

    AccountStateChangeListenerDispatcher(final ExecutorService executorService) {
        this.executorService = executorService;
    }

    public void registerListener(final AccountStateChangeListener listener) {
        listeners.add(Validate.notNull(listener));
    }

    public void deregisterListener(final AccountStateChangeListener listener) {
        listeners.remove(Validate.notNull(listener));
    }

    @Override
    public void onAccountStateChange(final Set<AccountStateField> differences) {
        for (final AccountStateChangeListener listener : listeners) {
            executorService.submit(new AccountStateChangeListenerRunnable(listener, differences));
        }
    }
}
