/*
 * Shows a one-button dialog chosen by the launching intent's action, telling the user either that
 * Prime is not offered in their market or that they are not a Prime customer. Callers build the
 * intent with one of the two static factory methods, which set one of the two namespaced actions
 * that onCreate dispatches on. The market dialog's button opens the HTML store, the customer
 * dialog's button opens the Prime section, and both then finish this activity. A missing or
 * unrecognized action skips the dialog, starts the launcher and finishes.
 */
package com.amazon.mp3.prime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.dialog.ErrorDialogButton;
import com.amazon.mp3.dialog.OneButtonErrorDialog;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.Log;

public class NonPrimeRedirectActivity extends Activity {

    private static final String TAG = NonPrimeRedirectActivity.class.getSimpleName();

    /**
     * Prefixing with the fully qualified class name plus a dot gives actions such as
     * "com.amazon.mp3.prime.activity.NonPrimeRedirectActivity.ACTION_NON_PRIME_MARKET", which
     * keeps them from colliding with actions defined elsewhere.
     */
    private static final String INTENT_NAMESPACE = NonPrimeRedirectActivity.class.getName() + ".";

    private static final String INTENT_ACTION_NON_PRIME_CUSTOMER =
            INTENT_NAMESPACE + "ACTION_NON_PRIME_CUSTOMER";
    private static final String INTENT_ACTION_NON_PRIME_MARKET =
            INTENT_NAMESPACE + "ACTION_NON_PRIME_MARKET";

    /**
     * Returns an explicit intent for this activity whose action makes onCreate show the non-Prime
     * customer dialog; the caller still has to start it.
     */
    public static Intent getNonPrimeCustomerIntent(final Context context) {
        Intent intent = new Intent(context, NonPrimeRedirectActivity.class);
        intent.setAction(INTENT_ACTION_NON_PRIME_CUSTOMER);
        return intent;
    }

    public static Intent getNonPrimeMarketIntent(final Context context) {
        Intent intent = new Intent(context, NonPrimeRedirectActivity.class);
        intent.setAction(INTENT_ACTION_NON_PRIME_MARKET);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null action and an unrecognized action are handled the same way: a warning, a launcher
        // start and finish, so this activity never stays open with no dialog.
        String action = getIntent().getAction();
        if (action == null) {
            Log.warning(TAG, "No action specified");
            LauncherActivity.start(this);
            finish();
            return;
        }

        // The constant is on the left of equals, so this comparison would not throw even if the
        // null check above were removed.
        if (INTENT_ACTION_NON_PRIME_MARKET.equals(action)) {
            showNonPrimeMarketDialog();
        } else if (INTENT_ACTION_NON_PRIME_CUSTOMER.equals(action)) {
            showNonPrimeCustomerDialog();
        } else {
            Log.warning(TAG, "Invalid action specified: %s", action);
            LauncherActivity.start(this);
            finish();
            return;
        }
    }

    private void showNonPrimeMarketDialog() {
        // Captured so the anonymous click listener can reach the activity, because inside the
        // listener "this" refers to the listener itself.
        final Context context = this;

        // This button takes a string resource id, whereas the customer dialog's button gets a
        // string already formatted with branding.
        ErrorDialogButton ok = new ErrorDialogButton(NonPrimeRedirectActivity.this,
                R.string.dmusic_dialog_non_prime_market_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = HTMLStoreActivityFactory.getStartIntent(context);
                        context.startActivity(intent);
                        finish();
                    }
                });
        new OneButtonErrorDialog(this,
                getString(R.string.dmusic_dialog_non_prime_market_title),
                getString(R.string.dmusic_dialog_non_prime_market_message,
                        EndpointsProvider.get().getDomain()),
                ok).show();
    }

    private void showNonPrimeCustomerDialog() {
        final Context context = this;
        // The button label is formatted with the Prime Music branding, while the title and message
        // below use the plain Prime branding.
        ErrorDialogButton ok = new ErrorDialogButton(
                getString(R.string.dmusic_dialog_non_prime_customer_button,
                          Branding.getPrimeMusicBranding(this)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Routes to the Prime section tab through PrimeActivityFactory, then
                        // finishes so this redirect activity is not left on the back stack.
                        Intent intent = PrimeActivityFactory.getPrimeSectionIntent(context);
                        context.startActivity(intent);
                        finish();
                    }
                });

        new OneButtonErrorDialog(this,
                getString(R.string.dmusic_dialog_non_prime_customer_title,
                          Branding.getPrimeBranding(this)),
                getString(R.string.dmusic_dialog_non_prime_customer_message,
                        Branding.getPrimeBranding(this)),
                ok).show();
    }
}
