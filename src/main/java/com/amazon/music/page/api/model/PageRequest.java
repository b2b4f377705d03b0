package com.amazon.music.page.api.model;

import com.amazon.music.page.api.constants.FeatureFlag;

import java.util.List;

/**
 * Defines the parameters to be used in the Music Browse Page API's Request
 */
public class PageRequest extends BasePageRequest {
  
  /**
   * Set once from the builder and never changed afterwards.
   */
  private final boolean isStub;
  private final boolean isCategoryPostEnabled;
  private final String sessionId;
  private final Refinements refinements;

  /**
   * Each field is read from the builder once. Later builder calls do not change a built request,
   * but refinements is the same object the builder holds.
   */
  private PageRequest(PageRequest.Builder builder) {
    // Java requires the superclass constructor to run first. It gets the same builder, so the base
    // class reads its own parameters from it.
    super(builder);
    this.isStub = builder.isStub;
    this.isCategoryPostEnabled = builder.isCategoryPostEnabled;
    this.sessionId = builder.sessionId;
    this.refinements = builder.refinements;
    
  }

  public boolean isCategoryPostEnabled() {
    return isCategoryPostEnabled;
  }

  public String getSessionId() {
    return sessionId;
  }
  
  /**
   * The self type lets chained base-builder methods return PageRequest.Builder, so feature methods
   * stay reachable after them.
   */
  public static class Builder extends BasePageRequest.Builder<PageRequest.Builder> {

    private boolean isStub;
    private boolean isCategoryPostEnabled;
    private String sessionId;
    private Refinements refinements;

    /**
     * Creates a builder with the base request parameters.
     */
    public Builder(String marketplace, String pageType, String pageId, String deviceType, String deviceId, String orientation) {
      // These six values are required up front; everything else is optional and defaults to false
      // or null.
      super(marketplace, pageType, pageId, deviceType, deviceId, orientation);
    }

    /**
     * Each call creates a new PageRequest from the builder's current state, so one builder can
     * produce several requests.
     */
    public PageRequest build() {
      return new PageRequest(this);
    }

    /**
     * Adds the feature "INCLUDE_VIDEO"
     * @param withVideo - flag to include the feature "INCLUDE_VIDEO"
     * @return the instance of the class
     */
    public Builder withVideo(boolean withVideo) {
      // Passing true adds the flag only once, so repeated calls leave no duplicate. Passing false
      // never removes a flag that an earlier call added.
      if (withVideo && !this.featureFlags.contains(FeatureFlag.INCLUDE_VIDEO.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_VIDEO.getFeature());
      }
      return this;
    }

    /**
     * Adds the feature "INCLUDE_LIVE_STREAM"
     * @param withLiveStream - flag to include the feature "INCLUDE_LIVE_STREAM"
     * @return the instance of the class
     */
    public Builder withLive(boolean withLiveStream) {
      if (withLiveStream && !this.featureFlags.contains(FeatureFlag.INCLUDE_LIVE_STREAM.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_LIVE_STREAM.getFeature());
      }
      return this;
    }

    /**
     * Adds the feature "INCLUDE_PODCAST"
     * @param withPodcast - flag to include the feature "INCLUDE_PODCAST"
     * @return the instance of the class
     */
    public Builder withPodcast(boolean withPodcast) {
      if (withPodcast && !this.featureFlags.contains(FeatureFlag.INCLUDE_PODCAST.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_PODCAST.getFeature());
      }
      return this;
    }

    /**
     * Adds the feature "INCLUDE_PODCAST_CONTENT"
     * @param withPodcastContentenabled - flag to include the feature "INCLUDE_PODCAST_CONTENT"
     * @return the instance of the class
     */
    public Builder withPodcastContentEnabled(boolean withPodcastContentenabled) {
      if (withPodcastContentenabled && !this.featureFlags.contains(FeatureFlag.INCLUDE_PODCAST_CONTENT.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_PODCAST_CONTENT.getFeature());
      }
      return this;
    }


    /**
     * Adds the feature "INCLUDE_SPATIAL_AUDIO"
     * @param enableSpatialAudio - flag to include the feature "INCLUDE_SPATIAL_AUDIO"
     * @return the instance of the class
     */
    public Builder withSpatialAudio(boolean enableSpatialAudio) {
      if (enableSpatialAudio && !this.featureFlags.contains(FeatureFlag.INCLUDE_SPATIAL_AUDIO.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_SPATIAL_AUDIO.getFeature());
      }
      return this;
    }

    /**
     * Adds the feature "USE_BRUSH_V3_CATEGORY_PAGES"
     * @param withBrushV3CategoryPagesEnabled - flag to include the feature "USE_BRUSH_V3_CATEGORY_PAGES"
     * @return the instance of the class
     */
    public Builder withUseBrushV3CategoryPages(boolean withBrushV3CategoryPagesEnabled) {
      // Same add-once rule as withVideo: false is a no-op, not a removal.
      if (withBrushV3CategoryPagesEnabled && !this.featureFlags.contains(FeatureFlag.USE_BRUSH_V3_CATEGORY_PAGES.getFeature())) {
        this.featureFlags.add(FeatureFlag.USE_BRUSH_V3_CATEGORY_PAGES.getFeature());
      }
      return this;
    }
    
    /**
     * Specify refinements as part of the request
     * @param refinements - the refinements to add to the request
     * @return the instance of the class
     */
    public Builder withRefinements(Refinements refinements) {
      // The last call wins, and null clears an earlier value.
      this.refinements = refinements;
      return this;
    }

    /**
     * Sets whether the request is a stub request.
     * @param isStub - stub flag
     * @return the instance of the class
     */
    public Builder isStub(boolean isStub) {
      // Unlike the feature methods, this is a plain setter, so false undoes an earlier true.
      this.isStub = isStub;
      return this;
    }

    /**
     * Sets whether posting a category is enabled.
     * @param isCategoryPostEnabled - post category flag
     * @return the instance of the class
     */
    public Builder isCategoryPostEnabled(boolean isCategoryPostEnabled) {
      this.isCategoryPostEnabled = isCategoryPostEnabled;
      return this;
    }

    /**
     * Adds the feature "INCLUDE_VIDEO_STORY"
     * @param withVideoStory - flag to include the feature "INCLUDE_VIDEO_STORY"
     * @return the instance of the class
     */
    public Builder withVideoStory(boolean withVideoStory) {
      if (withVideoStory && !this.featureFlags.contains(FeatureFlag.INCLUDE_VIDEO_STORY.getFeature())) {
        this.featureFlags.add(FeatureFlag.INCLUDE_VIDEO_STORY.getFeature());
      }
      return this;
    }

    /**
     * Called by base-builder methods to return the concrete builder type.
     */
    @Override
    protected Builder self() {
      return this;
    }
  }
}
