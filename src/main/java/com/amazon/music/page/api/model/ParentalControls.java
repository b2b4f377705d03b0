package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parental controls of a catalog item; null when the response leaves the flag out.
 */
public class ParentalControls implements Serializable {
  @SerializedName("hasExplicitLanguage")
  private Boolean hasExplicitLanguage = null;

  public Boolean getHasExplicitLanguage() {
    return hasExplicitLanguage;
  }
}
