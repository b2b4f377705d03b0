/*
 * Carries the creation fields on top of the inherited device and customer ids; all four start null
 * and are written by SubmitSubscriptionCreationRequestSerializer.
 */
package com.amazon.music.subscription;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.stratus.PaymentInfo;

/**
 * Creates the subscription once the payment went through. Device id, device type and customer id come from CirrusBaseRequestV2.
 */
public class SubmitSubscriptionCreationRequest extends CirrusBaseRequestV2 {
  /**
   * Serialized by PaymentInfoSerializer under the key paymentInfo; the three strings below go out
   * as plain JSON strings under their own names.
   */
  private PaymentInfo paymentInfo;
  private String orderInitToken;
  private String empBillingDetails;
  private String musicTerritory;

  public PaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public void setPaymentInfo(final PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public String getOrderInitToken() {
    return orderInitToken;
  }

  public void setOrderInitToken(final String orderInitToken) {
    this.orderInitToken = orderInitToken;
  }

  public String getEmpBillingDetails() {
    return empBillingDetails;
  }

  public void setEmpBillingDetails(final String empBillingDetails) {
    this.empBillingDetails = empBillingDetails;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }
}
