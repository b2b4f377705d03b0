/*
 * Pushes the signed-in user's authentication info into the shared playback client's configuration,
 * using the playback initialization helper and the stored context.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.signin.SignInTask;

public class UpdatePlaybackConfig implements SignInTask {
  private static final String TAG = UpdatePlaybackConfig.class.getSimpleName();

  private Context mContext;

  public UpdatePlaybackConfig(Context context) {
    mContext = context;
  }

  @Override
  public void execute() throws Exception {
      Playback playbackClient = Playback.getInstance();
      PlaybackInitializationHelper.updatePlaybackConfigAuthenticationInfo(mContext, playbackClient);
  }

  @Override
  public String getName() {
      return TAG;
  }
}
