package com.amazon.music.subscription;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;

/**
 * The customer's subscriptions, optionally only the active ones. Device id, device type and customer id come from CirrusBaseRequestV2.
 */
public class RetrieveSubscriptionsRequest extends CirrusBaseRequestV2 {
  private Boolean activeOnly;

  public Boolean getActiveOnly() {
    return activeOnly;
  }

  public void setActiveOnly(final Boolean activeOnly) {
    this.activeOnly = activeOnly;
  }
}
