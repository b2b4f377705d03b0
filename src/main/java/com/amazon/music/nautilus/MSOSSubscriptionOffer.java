package com.amazon.music.nautilus;

/**
 * One plan offer of an MSOS schedule, reduced to what the upsell shows: the price as a decimal
 * string with its currency, the billing interval and the promotion, if any.
 */
public class MSOSSubscriptionOffer {

	private final boolean autoRenew;
	private final String planId;
	private final String amount;
	private final String currencyCode;
	private final String timeInterval;
	private final String promoId;
	private final String contractType;

	public MSOSSubscriptionOffer(boolean autoRenew, String planId, String amount, String currencyCode,
			String timeInterval, String promoId, String contractType) {
		this.autoRenew = autoRenew;
		this.planId = planId;
		this.amount = amount;
		this.currencyCode = currencyCode;
		this.timeInterval = timeInterval;
		this.promoId = promoId;
		this.contractType = contractType;
	}

	public boolean isAutoRenew() {
		return autoRenew;
	}

	public String getPlanId() {
		return planId;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public String getPromoId() {
		return promoId;
	}

	public String getContractType() {
		return contractType;
	}
}
