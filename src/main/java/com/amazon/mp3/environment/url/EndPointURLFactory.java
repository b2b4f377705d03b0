package com.amazon.mp3.environment.url;

/**
 * An abstract factory class to create a {@link EndPointURL} according to the market place and environment
 * setting.
 */
public abstract class EndPointURLFactory {
  /**
   * Gets an endpoint url.
   *
   * @return an endpoint url
   */
  public abstract EndPointURL get();

  /**
   * Gets the endpoint id from the current user environment setting.
   *
   * @return the endpoint id
   */
  public abstract String getCurrentEndPointId();

  public abstract String getCurrentPath();
}
