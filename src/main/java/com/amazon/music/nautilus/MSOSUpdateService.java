package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;

/**
 * Fetches the eligible offers from MSOS, keeps the response and the schedule built from it.
 */
class MSOSUpdateService {

	private final MusicSubscriptionOfferService musicSubscriptionOfferService;
	private final MSOSScheduleCache scheduleCache;
	private final MSOSResponseCache responseCache;
	private final MSOSScheduleBuilder scheduleBuilder = new MSOSScheduleBuilder();

	MSOSUpdateService(MusicSubscriptionOfferService musicSubscriptionOfferService,
			MSOSScheduleCache scheduleCache, MSOSResponseCache responseCache) {
		this.musicSubscriptionOfferService = musicSubscriptionOfferService;
		this.scheduleCache = scheduleCache;
		this.responseCache = responseCache;
	}

	/**
	 * The response is cached before the schedule is built, so it is kept even when it cannot be
	 * turned into a schedule; a failed call (null) throws and leaves both caches unchanged.
	 */
	void updateOffers() throws MalformedMSOSResponseException {
		RetrieveEligibleSubscriptionOffersResponse response = musicSubscriptionOfferService.getSubscriptions();
		if (response == null) {
			throw new MalformedMSOSResponseException("No response from MSOS");
		}
		responseCache.setCachedMsosResponse(response);
		scheduleCache.setCachedSchedule(scheduleBuilder.buildSchedule(response));
	}
}
