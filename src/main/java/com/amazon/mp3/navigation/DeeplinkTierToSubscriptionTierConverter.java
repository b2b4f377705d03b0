/*
 * Maps a deep-link tier onto the matching account subscription tier, one to one for three values.
 */
package com.amazon.mp3.navigation;

import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.music.destination.DeeplinkTier;

public class DeeplinkTierToSubscriptionTierConverter
{
    public SubscriptionTier convert( final DeeplinkTier deeplinkTier ) throws Exception
    {
        switch( deeplinkTier )
        {
            case UNLIMITED_FAMILY:
                return SubscriptionTier.UNLIMITED_FAMILY;
            case UNLIMITED_INDIVIDUAL:
                return SubscriptionTier.UNLIMITED_INDIVIDUAL;
            case PRIME:
                return SubscriptionTier.PRIME;
            default:
                // Any other tier throws a checked exception; a null tier throws
                // `NullPointerException` from the switch itself.
                throw new Exception( "Deeplink Tier unrecognized, was:" + deeplinkTier.toString() );
        }
    }
}
