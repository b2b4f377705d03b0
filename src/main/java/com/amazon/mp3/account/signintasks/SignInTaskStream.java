/*
 * Holds, in one lazily created instance, the Rx stream of sign-in task ids. A flow counts as in
 * progress exactly while a stream is set, and getRxSubject returns null otherwise. clearRxSubject
 * ends that state.
 */
package com.amazon.mp3.account.signintasks;

import com.amazon.music.signin.RxSignInTaskIdStream;
import com.amazon.music.signin.SignInTaskId;

import rx.subjects.Subject;

public class SignInTaskStream {
  private RxSignInTaskIdStream signInTaskIdStream;
  private static SignInTaskStream signInTaskStream;

  private SignInTaskStream() {}

  /**
   * Every call after the first returns the same instance.
   */
  public static SignInTaskStream get() {
    if (signInTaskStream == null) {
      signInTaskStream = new SignInTaskStream();
    }
    return signInTaskStream;
  }

  public void setRxSubject(RxSignInTaskIdStream rxSignInTaskIdStream) {
    this.signInTaskIdStream = rxSignInTaskIdStream;
  }

  public Subject<SignInTaskId,SignInTaskId> getRxSubject() {
    if (signInFlowIsInProgress()) {
      // This reads through the static instance, which is the same object as this whenever the
      // instance came from get.
      return signInTaskStream.signInTaskIdStream.toObservable();
    } else {
      return null;
    }
  }

  public void clearRxSubject() {
    signInTaskIdStream = null;
  }

  public boolean noSignInFlowIsInProgress() {
    return (signInTaskIdStream == null || signInTaskStream == null) ? true : false;
  }

  public boolean signInFlowIsInProgress(){
    return !noSignInFlowIsInProgress();
  }
}
