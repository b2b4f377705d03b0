/*
 * Holds one response behind an AtomicReference, so a value set on one thread is seen by a get on
 * another; get returns null until the first set.
 */
package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The last eligible-offers response MSOS returned, as it came.
 */
class MSOSResponseCache {

	private final AtomicReference<RetrieveEligibleSubscriptionOffersResponse> cachedMsosResponse =
			new AtomicReference<RetrieveEligibleSubscriptionOffersResponse>();

	RetrieveEligibleSubscriptionOffersResponse getCachedMsosResponse() {
		return cachedMsosResponse.get();
	}

	void setCachedMsosResponse(RetrieveEligibleSubscriptionOffersResponse response) {
		cachedMsosResponse.set(response);
	}
}
