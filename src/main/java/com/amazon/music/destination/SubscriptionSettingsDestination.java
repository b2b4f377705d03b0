/*
 * Subscription-settings web destination that records which settings section to open and whether
 * the user must confirm; the query parameters, referrer and tag go to the web base. The
 * constructor may replace the requested setting based on the action, so the stored setting can
 * differ from the argument.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

import java.util.Map;

public class SubscriptionSettingsDestination extends AbstractWebDestination {
    public enum SubscriptionSetting {
        /**
         * Its value is empty, so fromString("") yields NONE, while null or an unknown string
         * yields null.
         */
        NONE(""),
        PAYMENT("payment"),
        RENEWAL("renewal");

        private final String value;

        SubscriptionSetting(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static SubscriptionSetting fromString(String value) {
            for (SubscriptionSetting subscriptionSetting : SubscriptionSetting.values()) {
                if (subscriptionSetting.value.equals(value)) {
                    return subscriptionSetting;
                }
            }
            return null;
        }
    }

    private final boolean isUserConfirmationRequired;
    private final SubscriptionSetting subscriptionSetting;

    public SubscriptionSettingsDestination(SubscriptionSetting subscriptionSetting, Action action, final Map<String, String> queryParams, final String referrer,
                         final String tag,
                         final boolean isUserConfirmationRequired) {
        super(queryParams, referrer, tag);
        this.isUserConfirmationRequired = isUserConfirmationRequired;

        // without an explicit setting, a "renew" action pre-selects the renewal option
        if (subscriptionSetting == SubscriptionSetting.NONE && action != null && action == Action.RENEW) {
            // Worked cases: NONE with Action.RENEW stores RENEWAL; NONE with any other action or a
            // null action stays NONE; PAYMENT and RENEWAL are always kept as passed.
            this.subscriptionSetting = SubscriptionSetting.RENEWAL;
        } else {
            this.subscriptionSetting = subscriptionSetting;
        }
    }

    public SubscriptionSetting getSubscriptionSetting() {
        return subscriptionSetting;
    }

    public boolean getIsUserConfirmationRequired() {
        return isUserConfirmationRequired;
    }
}
