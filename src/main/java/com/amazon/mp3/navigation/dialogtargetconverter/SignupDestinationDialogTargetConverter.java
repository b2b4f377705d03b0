/*
 * Chooses which upsell dialog fragment shows a signup web target and puts that target into the
 * dialog's arguments. Unlimited-individual signups by Hawkfire-home subscribers get the
 * all-devices upsell. Otherwise, Nightwing-only users get the V2 dialog and everyone else gets the
 * standard Hawkfire dialog.
 */
package com.amazon.mp3.navigation.dialogtargetconverter;

import androidx.annotation.NonNull;

import com.amazon.mp3.dialog.dialogtarget.DefaultDialogTarget;
import com.amazon.mp3.dialog.dialogtarget.DialogTarget;
import com.amazon.mp3.dialog.fragment.HawkfireAllDevicesUpsellDialogFragment;
import com.amazon.mp3.dialog.fragment.HawkfireUpsellDialogFragment;
import com.amazon.mp3.dialog.fragment.HawkfireUpsellDialogFragmentV2;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.destination.DeeplinkTier;
import com.amazon.music.destination.SignupDestination;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SignupDestinationDialogTargetConverter {
    public DialogTarget convert(SignupDestination destination, @NonNull WebTarget webTarget) {
        Class dialogFragment;
        // The tier test runs before the Nightwing test. When a destination could satisfy both, the
        // all-devices dialog wins.
        if (destination.getTier() == DeeplinkTier.UNLIMITED_INDIVIDUAL &&
                UserSubscriptionUtil.getUserSubscription().isHawkfireHome()) {
            dialogFragment = HawkfireAllDevicesUpsellDialogFragment.class;
        } else if (UserSubscriptionUtil.isNightwingOnly()) {
            dialogFragment = HawkfireUpsellDialogFragmentV2.class;
        } else {
            dialogFragment = HawkfireUpsellDialogFragment.class;
        }
        return new DefaultDialogTarget(dialogFragment, getBundleWithWebTarget(webTarget));
    }

    /**
     * Builds a new single-entry map that holds the web target under the extra-web-target key.
     * WebTarget must be Serializable to match the map's value type.
     */
    private Map<String, Serializable> getBundleWithWebTarget(@NonNull WebTarget webTarget) {
        Map<String, Serializable> bundle = new HashMap<>();
        bundle.put("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        return bundle;
    }
}
