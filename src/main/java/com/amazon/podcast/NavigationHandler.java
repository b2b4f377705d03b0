/*
 * Opens a deeplink string through the app's deeplink manager and then closes the current screen.
 * Any exception while parsing or handling is logged rather than thrown. The context is finished
 * afterwards either way, but only when it is an Activity.
 */
package com.amazon.podcast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.amazon.music.deeplink.DeeplinksManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NavigationHandler {

  private final Context context;
  private final Logger logger = LoggerFactory.getLogger("PodcastNavigationHandler");


  public NavigationHandler(final Context context) {
    this.context = context;
  }



  public final void navigateToDeeplink(final String deeplink) {
    try{
      Uri uri = Uri.parse(deeplink);
      DeeplinksManager.get(context).handle(uri);
    } catch (Exception e) {
      logger.error("Error handling deeplink " + deeplink, e);
    }

    finishCurrentActivity();
  }

  private void finishCurrentActivity() {
    // Application or service contexts have nothing to finish, so they are left alone.
    if (!(context instanceof Activity)) {
      return;
    }
    ((Activity) context).finish();
  }
}
