/*
 * Defines the ordered list of sign-in tasks and reports whether a run of them finished. It does
 * this by comparing the cached name of the last executed task with the name of the final task in
 * the list. The list is rebuilt on every call, so each call creates fresh task objects and reads
 * the current account ids from credential storage. The task cache is created once per instance,
 * and clearing it resets that record.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.account.activity.AcceptTermsOfUseJob;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.music.signin.SignInTask;
import com.amazon.music.signin.SignInTaskCache;

import java.util.ArrayList;
import java.util.List;

public class SignInFlowTasks {
  private final Context mContext;
  private final SignInTaskCache mTaskCache;

  public SignInFlowTasks(Context context) {
    mContext = context;
    mTaskCache = new SignInTaskCache(context);
  }

  /**
   * Returns the ordered list of sign in tasks.
   */
  public List<SignInTask> getSignInTasks() {
    // Credential storage is read before the list is built, so the credentials-changed task gets
    // the current and previous account ids as they are at this moment.
    final AccountCredentialStorage accountCredentialStorage =
        AccountCredentialStorage.get(mContext);

    // An anonymous subclass adds the tasks in execution order. The account manager is set up
    // first, before the marketplace and account checks. A capacity of 13 matches the number of
    // tasks added.
    return new ArrayList<SignInTask>(13) {{
     add(new BuildUserAccount(mContext));
     add(new AttemptAccountCreation(mContext));
     add(new GetHomeMarketplace(mContext));
     add(new AcceptTermsOfUseJob());
     add(new UpdatePlayerWidgetService());
     add(new BroadcastCredentialsChanged(mContext,
         accountCredentialStorage.getAccountId(),
         accountCredentialStorage.getLastAccountId()));
     add(new InitializeSubscriptionManager(mContext));
     add(new UpdatePushMessagingDeviceAttributeToSignedIn(mContext.getApplicationContext()));
     add(new UpdatePlaybackConfig(mContext));
     add(new GetRecentActivity(mContext));
     add(new WeblabTreatmentsTask());
     add(new BranchIdentityTask(mContext));
     add(new BranchEventTask(mContext));
    }};
  }

  /**
   * This method returns whether all the sign in tasks have executed.
   * @throws InvalidSignInCacheStateException if no last executed task name is cached
     */
  public boolean allSignInTasksHaveExecuted() throws InvalidSignInCacheStateException {
    // A whole new task list is built only to read its last task's name, which also reads
    // credential storage again.
    SignInTask finalTaskInList = getFinalTaskInList();
    String lastExecutedTaskName = mTaskCache.getLastExecutedTaskName();
    // A null or empty cached name means nothing was recorded, and that case throws instead of
    // returning false.
    if (!TextUtils.isEmpty(lastExecutedTaskName)) {
      return mTaskCache.isLastExecutedTask(finalTaskInList.getName());
    } else {
      throw new InvalidSignInCacheStateException(
         "Last Executed Task Name is invalid, cannot determine if all sign in tasks have executed.");
    }
  }

  /**
   * Returns the final task inside the task list.
   */
  private SignInTask getFinalTaskInList() {
    List<SignInTask> taskList = getSignInTasks();
    // The list always holds 13 tasks, so the last index is 12 and always valid.
    return taskList.get(taskList.size() - 1);
  }

  public void clearExecutedTasks() {
    mTaskCache.clear();
  }
}
