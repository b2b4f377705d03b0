/*
 * Turns an eligible-offers response into an MSOSSchedule by reading the first usable plan schedule
 * and up to two of its plan offers. Missing or empty required fields surface as
 * IllegalArgumentException or NullPointerException from Validate. The list overload converts these
 * into MalformedMSOSResponseException, so callers see one checked failure type.
 */
package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.BillingPeriod;
import com.amazon.musicsubscriptionofferservice.MonetaryAmount;
import com.amazon.musicsubscriptionofferservice.Period;
import com.amazon.musicsubscriptionofferservice.PlanOffer;
import com.amazon.musicsubscriptionofferservice.PlanSchedule;
import com.amazon.musicsubscriptionofferservice.Promotion;
import com.amazon.musicsubscriptionofferservice.Result;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;

import java.util.List;

import org.apache.commons.lang3.Validate;

class MSOSScheduleBuilder {
	
	MSOSSchedule buildSchedule(RetrieveEligibleSubscriptionOffersResponse eligibleSubscriptionOffers) throws MalformedMSOSResponseException {
		return buildSchedule(
				   Validate.notNull(
				   eligibleSubscriptionOffers,
				   "Response was null")
				   .getResults()
				);
	}
	
	MSOSSchedule buildSchedule(List<Result> results) throws MalformedMSOSResponseException {
		try {
			PlanSchedule ps = Validate.notNull(
				    Validate.notEmpty(results, "Results list was empty")
				            .get(0)
				            .getPlanSchedule(),
				    "Plan Schedule is missing from response");

			// A null add-on flag counts as false. When add-on is required, this schedule is
			// skipped and the rest of the list is tried. For results [A with add-on, B without],
			// the call recurses on [B] and builds from B; with only [A], it returns null rather
			// than throwing. As a result, a schedule built here always has isAddonRequired false.
			boolean isAddonRequired = (ps.isAddonRequired() != null) ? ps.isAddonRequired() : false;
			if (isAddonRequired) {
				if (results.size() >= 2) {
					return buildSchedule(results.subList(1, results.size()));
				}
				return null;
			}

			String promoType = ps.getPromoType();
			String scheduleId = Validate.notNull(ps.getScheduleId(), "Schedule ID is missing from response");

			List<PlanOffer> planOffers = Validate.notEmpty(ps.getPlanOffers(), "Plan offers are missing from response");
			PlanOffer po1 = planOffers.get(0);
			// The first plan offer becomes the best offer and the second, if present, the rollover
			// plan; any further offers are ignored.
			PlanOffer po2 = (planOffers.size() >= 2) ? planOffers.get(1) : null;

			MSOSSubscriptionOffer subsOffer1 = buildOfferWith(po1);
			MSOSSubscriptionOffer subsOffer2 = (po2 != null) ? buildOfferWith(po2) : null;

			return new MSOSSchedule(subsOffer1, subsOffer2, scheduleId, promoType, isAddonRequired);
		} catch (IllegalArgumentException | NullPointerException ex) {
			throw new MalformedMSOSResponseException("Could not build schedule." + ex);
		}
	}

	private MSOSSubscriptionOffer buildOfferWith(
			PlanOffer planOffer)
			throws IllegalStateException, NullPointerException {
		// Only the price of the first billing schedule entry is read; later entries are ignored.
		MonetaryAmount ma = Validate.notNull(
		                Validate.notEmpty(planOffer.getBillingSchedule(),
		                                  "Billing Schedule is missing from response")
		                        .get(0)
		                        .getPrice(),
		                "Monetary Amount is missing from response");
		Period period = Validate.notNull(
				planOffer.getCommitmentPeriod(), "Commitment period is missing from response");

		Promotion promo = planOffer.getPromotion();

		// A null renewal policy throws NullPointerException here, which buildSchedule catches and
		// reports as a malformed response.
		boolean isAutoRenew = planOffer.getRenewalPolicy().isAutoRenew();

		String timeInterval = Validate.notEmpty(
				period.getTimeInterval(),
		        "Time Interval is missing from response");
		String amount = Validate.notNull(ma.getValue(), "Price is missing from response").toString();
		String currencyCode = Validate.notEmpty(
				ma.getCurrencyCode(), "Currency Code is missing from response");
		String planId = Validate.notEmpty(planOffer.getPlanId(), "Plan ID is missing from response");

		// Contract type and promotion ID are optional and may be passed on as null.
		String contractType = planOffer.getContractType();

		String promoId = (promo != null) ? promo.getPromotionId() : null;

		return new MSOSSubscriptionOffer(isAutoRenew, planId,
				amount, currencyCode, timeInterval,
				promoId, contractType);
	}
}
