package com.amazon.music.nautilus;

/**
 * Class representing the offers available when a user attempts to subscribe to the service.
 */
public class SubscriptionOffers {

    /**
     * Whether the user has a free trial when they subscribe to the service.
     */
    private final boolean hasFreeTrial;

    /**
     * Constructs a new subscription offer with a free trial status.
     *
     * @param hasFreeTrial Whether the user has a free trial when they subscribe to the service.
     */
    public SubscriptionOffers(final boolean hasFreeTrial) {
        this.hasFreeTrial = hasFreeTrial;
    }

    /**
     * Retrieve whether the user has a free trial when they subscribe to the service.
     *
     * @return Whether the user has a free trial when they subscribe to the service.
     */
    public boolean hasFreeTrial() {
        return this.hasFreeTrial;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // The getClass() comparison means an instance of a subclass is never equal to a
        // SubscriptionOffers.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        final SubscriptionOffers subscriptionOffers = (SubscriptionOffers) other;

        // Autoboxing routes this to the private two-argument equals, not to equals(Object). A
        // boxed boolean is never null, so only the final comparison decides.
        return equals(hasFreeTrial, subscriptionOffers.hasFreeTrial);
    }

    @Override
    public int hashCode() {
        // This gives the same result as Arrays.hashCode on one element. For true it is 31 * 1 +
        // 1231 = 1262, and for false it is 31 * 1 + 1237 = 1268.
        return hash(hasFreeTrial);
    }

    private boolean equals(final Object left, final Object right) {
        if ((left == null) && (right == null)) {
            return true;
        }

        if ((left == null) || (right == null)) {
            return false;
        }

        return left.equals(right);
    }

    private int hash(final Object... objects) {
        int result = 1;

        for (final Object object : objects) {
            result = result * 31 + ((object == null) ? 0 : object.hashCode());
        }

        return result;
    }
}
