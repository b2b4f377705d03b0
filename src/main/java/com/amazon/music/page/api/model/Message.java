/*
 * Gson fills blockRef and text from keys of the same name; a missing key leaves its field null,
 * and both fields are read-only.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text message entity. Absent keys stay null.
 */
public class Message implements Serializable {
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("text")
  private String text = null;

  public String getBlockRef() {
    return blockRef;
  }

  public String getText() {
    return text;
  }
}
