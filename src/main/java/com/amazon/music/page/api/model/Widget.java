package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one widget. All fields default to null and stay null when their key is missing.
 */
public class Widget implements Serializable {
  @SerializedName("button")
  private Button button = null;

  @SerializedName("blockRef")
  private String blockRef = null;

  @SerializedName("renderingType")
  private RenderingType renderingType = null;

  @SerializedName("subtitle")
  private String subtitle = null;

  @SerializedName("id")
  private String id = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("content")
  private WidgetContent content = null;

  /**
   * Gson maps each tag by enum constant name. A tag string with no matching constant becomes a
   * null element, so the list may hold nulls.
   */
  @SerializedName("tags")
  private List<WidgetTag> tags = null;

  /**
   * Get button
   *
   * @return button
   */
  public Button getButton() {
    return button;
  }

  /**
   * Get blockRef
   *
   * @return blockRef
   */
  public String getBlockRef() {
    return blockRef;
  }

  /**
   * Get renderingType
   *
   * @return renderingType
   */
  public RenderingType getRenderingType() {
    return renderingType;
  }

  /**
   * Get subtitle
   *
   * @return subtitle
   */
  public String getSubtitle() {
    return subtitle;
  }

  /**
   * Get id
   *
   * @return id
   */
  public String getId() {
    return id;
  }

  /**
   * Get title
   *
   * @return title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Get content
   *
   * @return content
   */
  public WidgetContent getContent() {
    return content;
  }

  /**
   * Get tags
   *
   * @return tags
   */
  public List<WidgetTag> getTags() {
    return tags;
  }

}
