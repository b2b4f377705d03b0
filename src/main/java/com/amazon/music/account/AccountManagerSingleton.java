package com.amazon.music.account;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper around the actual {@link AccountManager} to ensure that a single instance is used across
 * all uses.
 */
@Deprecated
public final class AccountManagerSingleton {
    private static AccountManager accountManager;
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Initializes this singleton by setting the {@link AccountManager} to be reused.  This method may only be called once.
     *
     * @param accountManager A configured instance of {@link AccountManager}.
     */
    @Deprecated
    public static synchronized void initialize(AccountManager accountManager) {
        // getAndSet makes the check and the mark a single step, so a second call throws and the
        // first instance is kept.
        if (initialized.getAndSet(true)) {
            throw new IllegalStateException("Cannot call initialize more than once");
        }
        // Null is not rejected. In that case get() returns null after initialize.
        AccountManagerSingleton.accountManager = accountManager;
    }

    /**
     * Retrieves the {@link AccountManager} instance used by this singleton.  This method may only be called after calling {@code initialize()}.
     *
     * @return The {@link AccountManager} instance used by this singleton.
     */
    @Deprecated
    public static synchronized AccountManager get() {
        // Throws until initialize has run, instead of returning a null reference.
        if (!initialized.get()) {
            throw new IllegalStateException("Cannot call get without first calling initialize");
        }
        return accountManager;
    }
}
