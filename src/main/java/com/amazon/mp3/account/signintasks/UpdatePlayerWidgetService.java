/*
 * Asks the player widget controller to update the widget, and does nothing on devices where the
 * widget is unsupported. It needs no context, so it has no constructor.
 */
package com.amazon.mp3.account.signintasks;

import com.amazon.mp3.util.Log;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.music.signin.SignInTask;

public class UpdatePlayerWidgetService implements SignInTask {
  private static final String TAG = UpdatePlayerWidgetService.class.getSimpleName();

  @Override
  public String getName() {
    return TAG;
  }

  @Override
  public void execute() {
    Log.debug(TAG, "Executing sign in task " + TAG);

    // update the widget if the device supports it
    if (PlayerWidgetController.isSupported()) {
      PlayerWidgetController.getInstance().updateWidget();
    }
  }
}
