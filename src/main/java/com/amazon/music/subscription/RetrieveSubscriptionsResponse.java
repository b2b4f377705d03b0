/*
 * A plain holder whose list is set by RetrieveSubscriptionsResponseDeserializer only when it meets
 * a subscriptions field.
 */
package com.amazon.music.subscription;

import com.amazon.stratus.Subscription;
import java.util.List;

/**
 * The customer's subscriptions.
 */
public class RetrieveSubscriptionsResponse {
  private List<Subscription> subscriptions;

  public List<Subscription> getSubscriptions() {
    return subscriptions;
  }

  public void setSubscriptions(final List<Subscription> subscriptions) {
    this.subscriptions = subscriptions;
  }
}
