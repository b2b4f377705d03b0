/*
 * Sends eligible subscription offer requests built from the device, territory, endpoint and
 * interceptor held in an MSOSConfiguration.
 */
package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;
import com.amazon.musicsubscriptionofferservice.external.RetrieveEligibleSubscriptionOffersCall;
import com.android.volley.VolleyError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MusicSubscriptionOfferService {

	private final Logger LOG = LoggerFactory.getLogger(MusicSubscriptionOfferService.class.getSimpleName());
	private MSOSConfiguration configuration;

	public MusicSubscriptionOfferService(MSOSConfiguration configuration) {
		this.configuration = configuration;
	}

	public RetrieveEligibleSubscriptionOffersRequest buildEligibilityRequest() {
		RetrieveEligibleSubscriptionOffersRequest request = new RetrieveEligibleSubscriptionOffersRequest();
		request.setDeviceId(this.configuration.getDeviceId());
		request.setDeviceType(this.configuration.getDeviceType());
		request.setMusicTerritory(this.configuration.getMusicTerritory());
		// The request is sent with no filter query.
		request.setFilterQuery(null);
		return request;
	}

	public RetrieveEligibleSubscriptionOffersResponse retrieveEligibleSubscriptionOffers(final RetrieveEligibleSubscriptionOffersRequest request) {
		try {
			// The call runs against the configured URL with the configured interceptor, and the
			// body is mapped with MSOSMapper's mapper. A VolleyError is logged and becomes a null
			// return, so callers must treat null as a failed fetch, not as an empty offer list.
			RetrieveEligibleSubscriptionOffersResponse response = new RetrieveEligibleSubscriptionOffersCall(
					this.configuration.getUrl(), 
					request, 
					this.configuration.getRequestInterceptor()
					).execute(MSOSMapper.getMapper());
			return response;
		} catch (VolleyError e) {
			LOG.error("Error retrieving eligible subscription offers response", e);
		}
		return null;
	}

	/**
	 * Builds a fresh request from the configuration and sends it, returning null on a network
	 * failure just as retrieveEligibleSubscriptionOffers does.
	 */
	public RetrieveEligibleSubscriptionOffersResponse getSubscriptions() {
		return retrieveEligibleSubscriptionOffers(buildEligibilityRequest());
	}
}
