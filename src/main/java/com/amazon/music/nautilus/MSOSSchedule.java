/*
 * Carries the outcome of reading an offer response: the chosen best offer, a rollover plan that
 * may be null, the schedule ID, the promo type and the add-on flag.
 */
package com.amazon.music.nautilus;

public class MSOSSchedule {

	private MSOSSubscriptionOffer bestOffer;
	private MSOSSubscriptionOffer rolloverPlan;
	private String scheduleId;
	private String promoType;
	private boolean addonRequired;

	public MSOSSchedule(MSOSSubscriptionOffer bestOffer, MSOSSubscriptionOffer rolloverPlan, String scheduleId, String promoType,
			boolean addonRequired) {
		this.bestOffer = bestOffer;
		this.rolloverPlan = rolloverPlan;
		this.scheduleId = scheduleId;
		this.promoType = promoType;
		this.addonRequired = addonRequired;
	}

}
