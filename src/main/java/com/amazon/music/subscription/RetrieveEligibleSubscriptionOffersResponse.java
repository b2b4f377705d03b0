package com.amazon.music.subscription;

import java.util.List;

/**
 * The eligible offers; trial holds the free-trial offers.
 */
public class RetrieveEligibleSubscriptionOffersResponse {
  private List<PlanOffer> trial;

  public List<PlanOffer> getTrial() {
    return trial;
  }

  public void setTrial(final List<PlanOffer> trial) {
    this.trial = trial;
  }
}
