/*
 * Records whether the signed-in user has no recent listening history. It asks the recents service
 * for up to 30 track events, from a fixed early date up to now, and stores the result in the
 * first-time-use settings. A missing response, a missing event list or any exception counts as
 * having history. So the flag becomes true only when the service returns an explicitly empty event
 * list.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.recentlyplayed.RecentsFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.recents.RecentsController;
import com.amazon.music.recents.model.RecentUnfilteredTrackActivityRequest;
import com.amazon.music.signin.SignInTask;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackResponse;
import com.amazon.nimblymusicservice.TrackEventList;

import java.util.Calendar;

public class GetRecentActivity implements SignInTask {
  private static final String TAG = GetRecentActivity.class.getSimpleName();

  /**
   * This is the lower bound of the query window, built once when the class loads and shared by
   * every request.
   */
  private static final Calendar EARLIEST_DATE;
  static {
    EARLIEST_DATE = Calendar.getInstance();
    // Month 0 is January, and day 0 rolls back to the last day of the previous month. The
    // millisecond field is not reset, so it keeps whatever Calendar.getInstance held.
    EARLIEST_DATE.set(2010, 0, 0, 0, 0, 0);
  }

  private Context mContext;

  public GetRecentActivity(Context context) {
    mContext = context;
  }

  @Override
  public void execute() throws Exception {
    FTUSettingsUtil.setHasNoRecentsHistory(mContext, hasNoRecentActivity(mContext));
  }

  @Override
  public String getName() {
    return TAG;
  }

  /**
   * Returns true only for a non-null response whose event list is non-null and empty. A null at
   * any level, or any exception, returns false and is logged only at debug level.
   */
  private static boolean hasNoRecentActivity(Context context) {
    RecentsController recentsController = RecentsFactory.createRecentsController(context);

    try {
      GetRecentUnfilteredTrackResponse response =
          recentsController.getRecentUnfilteredTrackActivity(createRecentUnfilteredTrackActivity(context));

      if (response != null) {
        TrackEventList recentTracksEventList = response.getTrackEventList();
        if (recentTracksEventList != null && recentTracksEventList.getEvents() != null) {
          return recentTracksEventList.getEvents().isEmpty();
        }
      }

      return false;
    } catch (Exception e) {
      Log.debug(TAG, e.getLocalizedMessage(), e);
      return false;
    }
  }

  /**
   * The request combines the user's territory with this device's id and type. It has the
   * thirty-second filter on, flattening off, at most 30 results, and a fresh end time taken at
   * each call.
   */
  private static RecentUnfilteredTrackActivityRequest createRecentUnfilteredTrackActivity(Context context) {
    AccountCredentialStorage credentialStorage = AccountCredentialStorage.get(context);

    return new RecentUnfilteredTrackActivityRequest.Builder(
        AccountDetailUtil.getMusicTerritoryOfResidence(),
        credentialStorage.getDeviceId(),
        credentialStorage.getDeviceType())
        .withStartTime(GetRecentActivity.EARLIEST_DATE.getTime())
        .withEndTime(Calendar.getInstance().getTime())
        .withFilterMoreThanThirtySeconds(Boolean.TRUE)
        .withFlatten(Boolean.FALSE)
        .withMaxResults(30)
        .build();
  }
}
