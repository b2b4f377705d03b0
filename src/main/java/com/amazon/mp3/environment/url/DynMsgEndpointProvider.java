/*
 * Reads the in-app messaging stage chosen in the environment settings, falling back to the name of
 * Stage.PROD, and lists every Stage as a choice for that setting.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.music.inappmessaging.external.model.Stage;

public class DynMsgEndpointProvider {
  private final static String DEFAULT_OVERRIDE_ID = Stage.PROD.name();

  public String getCurrentOverrideId() {
    return SettingsUtil.EnvironmentPref.getEnvironment(AmazonApplication.getContext(),
        R.string.setting_key_dev_dynmsg_endpoint, DEFAULT_OVERRIDE_ID);
  }

  public String[] overrideEntries() {
    // Entries keep Stage declaration order and come from toString(), which equals name() unless
    // Stage overrides it.
    final Stage[] overrideEnvTypes = Stage.values();
    final String[] entries = new String[overrideEnvTypes.length];
    for (int i = 0; i < overrideEnvTypes.length; i++) {
      entries[i] = overrideEnvTypes[i].toString();
    }
    return entries;
  }
}
