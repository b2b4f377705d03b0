package com.amazon.mp3.environment.url;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.configuration.IntlConfiguration;
import com.amazon.mp3.configuration.managers.EndPointManager;

/**
 * The {@link EndPointURLFactory} to get the default {@link EndPointURL} for config file in the US.
 * The factory ignores the user's library marketplace and returns the configuration file url in the US.
 *
 */
public class ConfigFileURLFactory extends BaseEndPointURLFactory {
  public ConfigFileURLFactory() {
    super(R.string.setting_key_dev_config_file_endpoint);
  }

  @Override
  public EndPointURL get() {
    try {
      // Retrieves the endpoint according to the endpointId and country code
      final EndPointURL endPointURL =
              EndPointURL.create(this, IntlConfiguration.ENDPOINT.id(getCurrentEndPointId()), "US");
      if (endPointURL.id() != null) {
        return endPointURL;
      }
    } catch (final EndPointManager.UnknownEndpointException ignored) {

    }
    // Return the default url if failed to find the endpoint url
    return new EndPointURL();
  }
}
