/*
 * Keeps one process-wide flag for whether owned content is available, and converts it to and from
 * a ClientInformation value. set stores the flag from an owned-content instance and ignores any
 * other type. get rebuilds an immutable instance from the stored flag when it is given that type's
 * canonical name. queryKey gives the query parameter key for that type, and null for every other
 * type.
 */
package com.amazon.music.curate.skyfire.network;

import CoreInterface.v1_0.ClientInformation;

import Touch.CurateTemplateInterface.v1_0.ImmutableOwnedContentAvailabilityClientInformation;
import Touch.CurateTemplateInterface.v1_0.OwnedContentAvailabilityClientInformation;

import java.util.Objects;

public enum ClientInformationCache {

  INSTANCE;

  /**
   * Starts false, so get reports no owned content until set has received an owned-content
   * instance.
   */
  private boolean ownedContentAvailable = false;

  public String queryKey(ClientInformation clientInformation) {

    if (clientInformation instanceof OwnedContentAvailabilityClientInformation) {
      return "ownedContentAvailability";
    }

    return null;
  }

  public ClientInformation get(String clientInformationName) {
    if (Objects.equals(clientInformationName, OwnedContentAvailabilityClientInformation.class.getCanonicalName())) {
      return ImmutableOwnedContentAvailabilityClientInformation.builder()
          .isContentAvailable(ownedContentAvailable)
          .build();
    }
    return null;
  }


  public void set(ClientInformation clientInformation) {
    if (clientInformation instanceof OwnedContentAvailabilityClientInformation) {
      ownedContentAvailable = ((OwnedContentAvailabilityClientInformation) clientInformation).isContentAvailable();
    }
  }
}
