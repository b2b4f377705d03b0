package com.amazon.music.push.sonarpush;

import android.content.Context;
import android.util.Log;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;

import java.util.Set;

/**
 * Tells the push backend about the customer's new marketplace when the account's library
 * marketplace or music territory changes, since both decide the marketplace id sent to it.
 */
public class MarketplaceStateChangedListener implements AccountStateChangeListener {

    private static final String TAG = MarketplaceStateChangedListener.class.getSimpleName();

    private final Context context;
    private boolean registered;

    public MarketplaceStateChangedListener(final Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts listening to account changes; a second call does nothing. */
    public synchronized void registerListener() {
        if (registered) {
            return;
        }
        AccountManagerSingleton.get().registerListener(this);
        registered = true;
    }

    /** Stops listening to account changes; does nothing if not registered. */
    public synchronized void deregisterListener() {
        if (!registered) {
            return;
        }
        AccountManagerSingleton.get().deregisterListener(this);
        registered = false;
    }

    @Override
    public void onAccountStateChange(final Set<AccountStateField> differences) {
        if (differences.contains(AccountStateField.USER_LIBRARY_HOME_MARKETPLACE)
                || differences.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE)) {
            Log.d(TAG, "Marketplace changed, updating push registration");
            PushNotificationManager.getInstance().updateApplicationMarketPlaceChanged(context);
        }
    }
}
