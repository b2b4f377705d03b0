/*
 * Drives automotive sign-in as RxJava chains that share one RxSignInTaskIdStream. Each flow first
 * obtains an account ID from SSO, a link code or the native screen. It then maps that ID through
 * the MAP account data lookup, saving to SharedPreferences, running the configured sign-in tasks
 * and completing the stream. Chains run on a new thread and the stream is returned at once, so
 * callers watch progress, errors and completion on it.
 */
package com.amazon.music.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Class holding sign in flows.
 */
public class RxAutomotiveSignInFlow {
   private static final Logger LOG = LoggerFactory.getLogger(RxAutomotiveSignInFlow.class.getSimpleName());

   /**
    * Shared by every helper built in the constructor, so task IDs and errors from all stages
    * arrive on this one stream that each flow returns.
    */
   private RxSignInTaskIdStream rxSignInTaskIdStream;
   private Context context;
   private RxSignInWithNativeScreen rxSignInWithNativeScreen;
   private RxSignInWithLinkCode rxSignInWithLinkCode;
   private RxMAPAccountDataLookup rxMAPAccountDataLookup;
   private RxMAPAccountDataSaver rxMAPAccountDataSaver;
   private RxSignInTaskExecutor rxSignInTaskExecutor;
   private MAPAccountManager mapAccountManager;

   public RxAutomotiveSignInFlow(@NonNull final Context context,
                                 @NonNull final SharedPreferences sharedPreferences,
                                 @NonNull final List<SignInTask> signInTaskList) {
      Validate.notNull(context, "Context cannot be null");
      Validate.notNull(sharedPreferences, "SharedPreferences cannot be null");
      Validate.notNull(signInTaskList, "SignInTasks cannot be null");
      this.context = context;
      rxSignInTaskIdStream = new RxSignInTaskIdStream();
      rxSignInWithNativeScreen = new RxSignInWithNativeScreen(rxSignInTaskIdStream, context);
      rxSignInWithLinkCode = new RxSignInWithLinkCode(rxSignInTaskIdStream, context);
      // Constructed with isFireOS false, so the device serial number attribute is always read on
      // these flows.
      rxMAPAccountDataLookup = new RxMAPAccountDataLookup(new MAPAccountDataLookup(false), rxSignInTaskIdStream, context);
      rxMAPAccountDataSaver = new RxMAPAccountDataSaver(new MAPAccountDataSaver(sharedPreferences),
                                                        rxSignInTaskIdStream);
      rxSignInTaskExecutor = new RxSignInTaskExecutor(signInTaskList, rxSignInTaskIdStream,
                                                      new SignInTaskCache(context));
      mapAccountManager = new MAPAccountManager(context);
   }

   /**
    * Signs in with SSO when an account is on the device, otherwise with a link code when the bundle
    * holds a polling interval, otherwise through the native sign-in screen.
    */
   public RxSignInTaskIdStream signIn(@NonNull Activity activity, Bundle testBundle) {
      // Filled per branch: the link code for link-code sign-in, or account name and password for
      // the native screen.
      final Bundle accountIdAndPassword = new Bundle();

      // Sign in using SSO if there's an account on the device
      if (!TextUtils.isEmpty(mapAccountManager.getAccount())) {
         // Reached whenever MAPAccountManager reports a non-empty account; testBundle is not read
         // on this path.
         rxSignInTaskIdStream.sendTaskId(SignInTaskId.SSO_SIGN_IN_START);
         return executeSignInWithoutScreen();
      } else if (testBundle.containsKey("link_code_polling_interval")) {
         // Sign-in with link code
         accountIdAndPassword.putString("link_code", testBundle.getString("link_code"));
         // The presence of the polling interval key selects this flow, and its long value becomes
         // the polling period.
         return executeSignInWithLinkCode(accountIdAndPassword, testBundle.getLong("link_code_polling_interval"));
      } else {
         // Launch the sign-in screen when there's no SSO and sign-in with link code
         accountIdAndPassword.putString("authAccount", testBundle.getString("authAccount"));
         accountIdAndPassword.putString("password", testBundle.getString("password"));
         // Used when there is no device account and no polling interval key; account name and
         // password are copied from testBundle into a fresh bundle for the native screen.
         return executeSignInWithNativeScreen(activity, accountIdAndPassword);
      }
   }

   /**
    * Performs SSO sign in
    */
   public RxSignInTaskIdStream executeSignInWithoutScreen() {
      // Sent before the chain subscribes, so observers see this ID ahead of any lookup progress.
      rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_TASKS_WITHOUT_DIALOG_START);
      // Each map consumes the previous step's output: account ID, then account data, then saved
      // data, then task execution, then stream completion. subscribeOn moves the whole chain,
      // including the account read, to a new thread, so this method returns before any step runs.
      getSSOAccountId()
            .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
            .map(rxMAPAccountDataSaver.saveAccountDataResponse())
            .map(rxSignInTaskExecutor.executeTasks())
            .map(completeSignInFlow)
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Subscriber<Void>() {
               @Override
               public void onCompleted() {

               }

               @Override
               public void onError(Throwable e) {
                  LOG.error("Fail to sign in via SSO with error {}", e.getMessage());
                  // An exception thrown in any map step ends the chain here and is forwarded to
                  // the shared stream as its error.
                  rxSignInTaskIdStream.onError(e);
               }

               @Override
               public void onNext(Void aVoid) {

               }
            });

      return rxSignInTaskIdStream;
   }

   /**
    * Executes sign in with native registration screen flow
    */
   public RxSignInTaskIdStream executeSignInWithNativeScreen(@NonNull Activity activity, Bundle testBundle) {
      // The native screen result is turned into an account ID by emitTaskId before the same
      // lookup, save, task and completion steps as the SSO flow.
      rxSignInWithNativeScreen.signInWithNativeScreen(activity, testBundle)
                              .map(rxSignInWithNativeScreen.emitTaskId())
                              .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                              .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                              .map(rxSignInTaskExecutor.executeTasks())
                              .map(completeSignInFlow)
                              .subscribeOn(Schedulers.newThread())
                              .subscribe(new Subscriber<Void>() {
                                 @Override
                                 public void onCompleted() {

                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                    LOG.error("Fail to sign in through MAP registerAccount() with error {}",
                                              e.getMessage());
                                    rxSignInTaskIdStream.onError(e);
                                 }

                                 @Override
                                 public void onNext(Void aVoid) {
                                 }
                              });

      return rxSignInTaskIdStream;
   }

   /**
    * Retrieves the link code Bundle
    */
   public Observable<Bundle> executeRetrieveSignInLinkCode(Bundle mapPreserveCookieCredentials) {
      return rxSignInWithLinkCode.retrieveLinkCode(mapPreserveCookieCredentials);
   }

   /**
    * Executes sign in Rx flow with a link code, using the given polling period
    */
   public RxSignInTaskIdStream executeSignInWithLinkCode(Bundle mapPreserveCookieCredentials, long period) {
      // This subscriber is passed into signInWithLinkCode as well as subscribed to the chain, and
      // it unsubscribes itself on completion or error.
      Subscriber<Void> subscriber = new Subscriber<Void>() {
         @Override
         public void onCompleted() {
            unsubscribe();
         }

         @Override
         public void onError(Throwable e) {
            LOG.error("Fail to sign in through MAP registerAccount() with error {}",
                      e.getMessage());
            rxSignInTaskIdStream.onError(e);
            unsubscribe();
         }

         @Override
         public void onNext(Void aVoid) {

         }
      };

      rxSignInWithLinkCode.signInWithLinkCode(mapPreserveCookieCredentials, period, subscriber)
                          .map(rxSignInWithLinkCode.emitTaskId())
                          .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                          .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                          .map(rxSignInTaskExecutor.executeTasks())
                          .map(completeSignInFlow)
                          .subscribeOn(Schedulers.newThread())
                          .subscribe(subscriber);

      return rxSignInTaskIdStream;
   }

   public void cancelLinkCodePollingSubscriber() {
      rxSignInWithLinkCode.cancelLinkCodePollingSubscriber();
   }

   /**
    * Final map step of every flow: marks the shared stream complete once the tasks have run, and
    * returns null because the chain's item type is Void.
    */
   private Func1<Void, Void> completeSignInFlow = new Func1<Void, Void>() {
      @Override
      public Void call(Void aVoid) {
         rxSignInTaskIdStream.onCompleted();
         return null;
      }
   };

   /**
    * Gets account Id for SSO sign in
    */
   private Observable<MAPAccountIdResponse> getSSOAccountId() {
      // Reads the device account at subscription time, on the chain's new thread, and emits it as
      // one MAPAccountIdResponse followed by completion.
      return Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
         @Override
         public void call(Subscriber<? super MAPAccountIdResponse> subscriber) {
            subscriber.onNext(new MAPAccountIdResponse(mapAccountManager.getAccount()));
            subscriber.onCompleted();
         }
      });
   }

   /**
    * Delegates to the task executor built in the constructor.
    */
   public int getCountOfRemainingTasksToExecute() {
      return rxSignInTaskExecutor.getCountOfRemainingTasksToExecute();
   }

   /**
    * Registration endpoint for signing in
    *
    * @return string representing the registration endpoint
    */
   public static String getRegistrationEndpoint(@Nullable final Locale locale) {
      // Delegates to SignInRegistrationParameters, passing a null locale through unchanged.
      return SignInRegistrationParameters.getRegistrationEndpoint(locale);
   }
}
