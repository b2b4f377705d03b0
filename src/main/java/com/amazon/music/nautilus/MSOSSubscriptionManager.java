/*
 * Wires one configuration into a service client, a schedule cache and a response cache, and hands
 * all three to an update service. update() delegates the refresh to that service, and
 * getMsosResponseCache() returns whatever response the response cache currently holds.
 */
package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;

public class MSOSSubscriptionManager {

	private MusicSubscriptionOfferService musicSubscriptionOfferService;
	private MSOSScheduleCache cache;
	private MSOSUpdateService updateService;
	private MSOSResponseCache msosResponseCache;
	private MSOSConfiguration msosConfig;

	public MSOSSubscriptionManager(MSOSConfiguration msosConfig) {
		this.msosConfig = msosConfig;
		musicSubscriptionOfferService = new MusicSubscriptionOfferService(msosConfig);
		cache = new MSOSScheduleCache();
		msosResponseCache = new MSOSResponseCache();
		updateService = new MSOSUpdateService(musicSubscriptionOfferService, cache, msosResponseCache);
	}

	public void update() throws MalformedMSOSResponseException {
		updateService.updateOffers();
	}

	public RetrieveEligibleSubscriptionOffersResponse getMsosResponseCache() {
		return msosResponseCache.getCachedMsosResponse();
	}
}
