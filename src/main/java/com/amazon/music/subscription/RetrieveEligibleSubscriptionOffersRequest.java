package com.amazon.music.subscription;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.List;

/**
 * The offers a device may sign up for in a territory. Device id, device type and customer id come from CirrusBaseRequestV2.
 */
public class RetrieveEligibleSubscriptionOffersRequest extends CirrusBaseRequestV2 {
  private String musicTerritory;
  private Boolean includeIneligibleOffers;
  private List<String> responseFilters;

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  public Boolean getIncludeIneligibleOffers() {
    return includeIneligibleOffers;
  }

  public void setIncludeIneligibleOffers(final Boolean includeIneligibleOffers) {
    this.includeIneligibleOffers = includeIneligibleOffers;
  }

  public List<String> getResponseFilters() {
    return responseFilters;
  }

  public void setResponseFilters(final List<String> responseFilters) {
    this.responseFilters = responseFilters;
  }
}
