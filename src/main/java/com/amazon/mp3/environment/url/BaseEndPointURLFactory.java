package com.amazon.mp3.environment.url;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.configuration.IntlConfiguration;
import com.amazon.mp3.configuration.managers.EndPointManager;
import com.amazon.mp3.configuration.managers.MarketPlaceManager;
import com.amazon.mp3.configuration.models.MarketPlace;

/**
 * The Base implementation of the {@link EndPointURLFactory} to get the default {@link EndPointURL}
 * according to the order: user's library marketplace - marketplace's country code - endpoint value.
 * And get the current endpoint id according to the environment setting
 */
public class BaseEndPointURLFactory extends EndPointURLFactory {
  private int mEnvironmentKey;
  private String mCurrentPath;

  public BaseEndPointURLFactory(final int environmentKey, final String currentPath) {
    this(environmentKey);
    mCurrentPath = currentPath;
  }

  public BaseEndPointURLFactory(final int environmentKey) {
    mEnvironmentKey = environmentKey;
  }

  public BaseEndPointURLFactory() {
    mEnvironmentKey = -1;
  }

  @Override
  public EndPointURL get() {
    try {
      // Retrieves the marketplace ID for the country where the library is
      final String libraryHomeMarketplace = AccountDetailStorage.get().getLibraryHomeMarketplace(null);
      // Retrieves the marketplace from the library home marketplace
      final MarketPlace marketplace = IntlConfiguration.MARKET.obfuscatedId(libraryHomeMarketplace);
      // Retrieves the endpoint according to the endpointId and country code
      final EndPointURL endPointURL =
              EndPointURL.create(this, IntlConfiguration.ENDPOINT.id(getCurrentEndPointId()), marketplace.countryCode());
      if (endPointURL.id() != null) {
        return endPointURL;
      }
    } catch (final EndPointManager.UnknownEndpointException | MarketPlaceManager.UnknownMarketplaceException ignored) {

    }
    return new EndPointURL();
  }

  /**
   * Gets the current endpoint id according to the environment preference
   */
  @Override
  public String getCurrentEndPointId() {
    if (mEnvironmentKey != -1) {
      return SettingsUtil.EnvironmentPref.getEnvironment(AmazonApplication.getContext(), mEnvironmentKey,
              "prod");
    }
    return "prod";
  }

  public void setEnvironmentKey(int key){
    mEnvironmentKey = key;
  }

  @Override
  public String getCurrentPath() {
    return mCurrentPath;
  }
}
