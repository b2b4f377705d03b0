/*
 * A plain mutable holder for the two string tokens the service returns.
 * EvaluateSubscriptionCreationResponseDeserializer fills it, and any field the response leaves out
 * stays null.
 */
package com.amazon.music.subscription;


/**
 * The tokens the purchase is made with.
 */
public class EvaluateSubscriptionCreationResponse {
  private String orderInitToken;
  private String purchaseHandleId;

  public String getOrderInitToken() {
    return orderInitToken;
  }

  public void setOrderInitToken(final String orderInitToken) {
    this.orderInitToken = orderInitToken;
  }

  public String getPurchaseHandleId() {
    return purchaseHandleId;
  }

  public void setPurchaseHandleId(final String purchaseHandleId) {
    this.purchaseHandleId = purchaseHandleId;
  }
}
