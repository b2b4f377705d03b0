/*
 * A plain holder whose subscription is set by SubmitSubscriptionCreationResponseDeserializer only
 * when it meets a subscription field.
 */
package com.amazon.music.subscription;

import com.amazon.stratus.Subscription;

/**
 * The subscription that was created.
 */
public class SubmitSubscriptionCreationResponse {
  private Subscription subscription;

  public Subscription getSubscription() {
    return subscription;
  }

  public void setSubscription(final Subscription subscription) {
    this.subscription = subscription;
  }
}
