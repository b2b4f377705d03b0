/*
 * A mutable request bean that adds purchase details to the device and customer ids it inherits.
 * EvaluateSubscriptionCreationRequestSerializer writes all of these fields. The setters store
 * values as given without validation, so any field may be null.
 */
package com.amazon.music.subscription;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.stratus.PaymentInfo;

/**
 * Checks that a subscription can be bought with a payment method at a price, before it is bought. Device id, device type and customer id come from CirrusBaseRequestV2.
 */
public class EvaluateSubscriptionCreationRequest extends CirrusBaseRequestV2 {
  /**
   * Written out by PriceWithCurrencySerializer when the request is serialized.
   */
  private PriceWithCurrency displayPrice;
  /**
   * Written out by PaymentInfoSerializer.
   */
  private PaymentInfo paymentInfo;
  private String scheduleId;
  private String sessionId;
  /**
   * A boxed Boolean, so an unset value stays null rather than defaulting to false.
   */
  private Boolean autoRenew;
  private String musicTerritory;
  private String associateTagId;
  /**
   * Serialized under the key "empSku", the last field in the output.
   */
  private String empSku;

  public PriceWithCurrency getDisplayPrice() {
    return displayPrice;
  }

  public void setDisplayPrice(final PriceWithCurrency displayPrice) {
    this.displayPrice = displayPrice;
  }

  public PaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public void setPaymentInfo(final PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public String getScheduleId() {
    return scheduleId;
  }

  public void setScheduleId(final String scheduleId) {
    this.scheduleId = scheduleId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(final String sessionId) {
    this.sessionId = sessionId;
  }

  public Boolean getAutoRenew() {
    return autoRenew;
  }

  public void setAutoRenew(final Boolean autoRenew) {
    this.autoRenew = autoRenew;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  public String getAssociateTagId() {
    return associateTagId;
  }

  public void setAssociateTagId(final String associateTagId) {
    this.associateTagId = associateTagId;
  }

  public String getEmpSku() {
    return empSku;
  }

  public void setEmpSku(final String empSku) {
    this.empSku = empSku;
  }
}
