/*
 * Tracks pending Cirrus "BlueMoon" errors as static detected flags on the CirrusExceptions classes
 * and turns them into blocking dialogs on a remembered BaseActivity. detectBlueMoonException sets
 * a flag, and may mark the device not authorized, then sends a display-dialog broadcast through
 * the remembered activity. processBroadcastDisplayDialogEvent and displayBlueMoonExceptionDialog
 * show one dialog for the first pending flag in a fixed priority order and clear that flag. The
 * static pair sBlueMoonExceptionDialogShown and sCirrusExceptionDialogId marks the single dialog
 * on screen. dismissBlueMoonExceptionDialog sets the shown dialog's flag again, so that exception
 * is offered again on a later display call.
 */
package com.amazon.mp3.net.cirrus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.BlueMoonExceptionActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.BaseAccountValidationWebView;
import com.amazon.mp3.library.activity.LibraryDeviceAuthorizationWebViewActivity;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;

/**
 * This utility class is used as the central location to enable and disable BlueMoon exceptions.
 * Users of this class must call {@link #detectBlueMoonException} to detect and turn on a BlueMoon 
 * exception before choosing to call {@link #processBlueMoonException(android.content.Context)}
 * to display BlueMoonExceptionActivity or call {@link #displayBlueMoonExceptionDialog(com.amazon.mp3.activity.BaseActivity)}
 * to display a specific dialog for each detected BlueMoon exception. 
 * {@link #disableBlueMoonException()} and {@link #dismissBlueMoonExceptionDialog(com.amazon.mp3.activity.BaseActivity)} 
 * is used to disable or dismiss a BlueMoon exception once the exception is dealt with.
 */
public class BlueMoonExceptionsUtil {
    private static final String TAG = "BlueMoon_BlueMoonExceptionsUtil";

    /**
     * These ids are used both as the fragment dialog ids given to showFragmentDialog and
     * removeFragmentDialog and as the keys reenableBlueMoonException maps back to a detected flag.
     */
    private static final int CIRRUS_ACCOUNT_NOT_VERIFIED_EXCEPTION_DIALOG_ID = 30032;
    private static final int CIRRUS_DEVICE_EXCEPTION_DIALOG_ID = 30033;
    private static final int CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID = 30034;
    private static final int CIRRUS_DEPENDENCY_FAILURE_EXCEPTION_DIALOG_ID = 30035;
    private static final int CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID = 30036;

    /** Used to determine if BlueMoon exception dialog is displayed and not to display another dialog again **/
    private static volatile boolean sBlueMoonExceptionDialogShown = false;
    
    /**
     * Id of the dialog on screen, or -1 when none; it is only written together with the shown
     * flag, so the two stay in step.
     */
    private static int sCirrusExceptionDialogId = -1;

    /** BlueMoon base activity that the user was in when BlueMoon exception fires or happen **/
    private static BaseActivity sBaseActivity;    
    /**
     * A null typed as BaseActivity, passed to setBaseActivity to forget the remembered activity.
     */
    private static final BaseActivity BASE_ACTIVITY_NULL = null;

    protected BlueMoonExceptionsUtil() {}

    /**
     * Enum the detect type. This is used which request to specific detect BlueMoon exception/exceptions
     */
    public enum DetectType {
        /**
         * Sets the exception's detected flag; for the device exceptions it also marks the device
         * not authorized, for the account exception it does not.
         */
        Detect,
        /**
         * Leaves flags and settings untouched, although detectBlueMoonException still returns true
         * for a BlueMoon exception.
         */
        Dont_Detect,
        /**
         * Marks the device not authorized without setting any detected flag, so no dialog follows
         * from this call alone.
         */
        Update_Settings_Only,
        /**
         * Sets the detected flag and always marks the device not authorized, for all three
         * exception types handled here.
         */
        Detect_And_Update_Settings
    };

    /*
     * BlueMoon dialog variables's setter/getter
     */
    private static void setBlueMoonExceptionDialogShown(boolean isDialogShown, int cirrusExceptionDialogId) {
        // Writing both fields in one place keeps the shown flag and the dialog id consistent;
        // callers pass -1 when clearing.
        sBlueMoonExceptionDialogShown = isDialogShown;
        setCirrusExceptionDialogId(cirrusExceptionDialogId);
    }

    /**
     * Determine if the BlueMoon exception dialog is currently displayed
     * @return Returns true if BlueMoon exception dialog is displayed, else return false
     */
    public static boolean isBlueMoonExceptionDialogShown() {
        return sBlueMoonExceptionDialogShown;
    }
    
    private static void setCirrusExceptionDialogId(int cirrusExceptionDialogId){
        sCirrusExceptionDialogId = cirrusExceptionDialogId;
    }
    
    private static int getCirrusExceptionDialogId(){
        return sCirrusExceptionDialogId;
    }
    
    
    /**
     * Add the new BlueMoonExceptionActivity to the back stack 
     * to display necessary message to the user when a BlueMoon exception occurs.
     * @param context Surrounding information of the activity
     * @return Returns true if a new BlueMoonExceptionActivity is successfully added to the back stack, else return false
     */
    public static boolean processBlueMoonException(Context context) {
        // Only reads the flags; nothing is cleared here, so the started activity or a later dialog
        // still sees them.
        boolean isBlueMoonExceptionOccured = isBlueMoonException();

        if (isBlueMoonExceptionOccured) {
            context.startActivity(BlueMoonExceptionActivity.getStartIntent(context));
        }

        return isBlueMoonExceptionOccured;
    }

    /**
     * Verify if one of the blue moon exceptions is detected
     * @return Return true if blue moon exception is detected, else return false
     */
    public static boolean isBlueMoonException() {
        // Returns true on the first flag found set; the two dependency flags are checked here
        // although detectBlueMoonException in this class only ever sets the first three.
        if (CirrusExceptions.AccountNotVerifiedException.hasBeenDetected()) { return true; }
        if (CirrusExceptions.DeviceException.hasBeenDetected()) { return true; }
        if (CirrusExceptions.DeviceNotAuthorizedException.hasBeenDetected()) { return true; }
        if (CirrusExceptions.DependencyFailureException.hasBeenDetected()) { return true; }
        if (CirrusExceptions.DependencyTimeoutException.hasBeenDetected()) { return true; }

        return false;
    }

    /**
     * Detect if a Cirrus exception is the BLueMoon exceptions. If BlueMoon exceptions is true, turn on its detection
     * @param cirrusException Cirrus exception which inherits {@link com.amazon.mp3.net.cirrus.CirrusExceptions.CirrusException}
     * @param detectType Determines whether the exception is detected and/or the settings are updated
     * @return Returns true if the the Cirrus exception is a BlueMoon exception, else return false
     */
    public static boolean detectBlueMoonException(
        CirrusExceptions.CirrusException cirrusException, DetectType detectType) {
        // The result depends only on the exception type, not on detectType: an AccountNotVerified,
        // Device or DeviceNotAuthorized exception returns true even with Dont_Detect, and every
        // other type returns false.
        boolean isBlueMoonExceptionOccured = false;

        if (cirrusException instanceof CirrusExceptions.AccountNotVerifiedException) {
            if (detectType == DetectType.Detect || detectType == DetectType.Detect_And_Update_Settings) {
                CirrusExceptions.AccountNotVerifiedException.setDetected(true);
                if (detectType == DetectType.Detect_And_Update_Settings) {
                    // Unlike the two device branches below, plain Detect leaves authorization
                    // alone for the account exception; only Detect_And_Update_Settings changes it.
                    DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
                }
            } else if (detectType == DetectType.Update_Settings_Only) {
                DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
            }

            isBlueMoonExceptionOccured = true;
        } else if (cirrusException instanceof CirrusExceptions.DeviceException) {
            if (detectType == DetectType.Detect || detectType == DetectType.Detect_And_Update_Settings) {
                CirrusExceptions.DeviceException.setDetected(true);
                // Here plain Detect also marks the device not authorized, so Detect and
                // Detect_And_Update_Settings behave the same for this type.
                DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
            } else if (detectType == DetectType.Update_Settings_Only) {
                DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
            }

            isBlueMoonExceptionOccured = true;
        } else if (cirrusException instanceof CirrusExceptions.DeviceNotAuthorizedException) {
            if (detectType == DetectType.Detect || detectType == DetectType.Detect_And_Update_Settings) {
                CirrusExceptions.DeviceNotAuthorizedException.setDetected(true);
                DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
            } else if (detectType == DetectType.Update_Settings_Only) {
                DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();
            }

            isBlueMoonExceptionOccured = true;
        }
        
        // Runs on every call, even for non-BlueMoon exceptions or Dont_Detect, so any flag already
        // pending can trigger a broadcast, or be dropped if a dialog is up.
        determineBroadcastDisplayDialogEvent();
        return isBlueMoonExceptionOccured;
    }

    /**
     * Disable the first detected BlueMoon exception
     */
    public static void disableBlueMoonException() {
        // Clears exactly one flag, the highest in the same priority order used for display; with
        // two flags set, a second call is needed to clear the other.
        if (isBlueMoonException()) {
            if (CirrusExceptions.AccountNotVerifiedException.hasBeenDetected()) {
                CirrusExceptions.AccountNotVerifiedException.setDetected(false);
            } else if (CirrusExceptions.DeviceException.hasBeenDetected()) {
                CirrusExceptions.DeviceException.setDetected(false);
            } else if (CirrusExceptions.DeviceNotAuthorizedException.hasBeenDetected()) {
                CirrusExceptions.DeviceNotAuthorizedException.setDetected(false);
            } else if (CirrusExceptions.DependencyFailureException.hasBeenDetected()){
                CirrusExceptions.DependencyFailureException.setDetected(false);
            } else if (CirrusExceptions.DependencyTimeoutException.hasBeenDetected()) {
                CirrusExceptions.DependencyTimeoutException.setDetected(false);
            }
        }
    }
    
    /**
     * Disable the BlueMoon exceptions manually based on the current setting and logic:
     * device exceptions are cleared once the device is authorized, and the account exception
     * once the account validation is valid.
     * 
     * @param context The context of the activity which this method is called
     */
    public static void disableSelectedBlueMoonException(Context context){
        Log.debug(TAG, "disableSelectedBlueMoonException: Disable BlueMoon exception if criteria is fulfill.");
        if(isBlueMoonException()){                  
            // The device flags are cleared only once authorization has succeeded, independent of
            // the account check below.
            if(DeviceAuthorizationManager.getInstance().isAuthorized()){
                CirrusExceptions.DeviceException.setDetected(false);
                CirrusExceptions.DeviceNotAuthorizedException.setDetected(false);
            }
            // Each condition is checked separately, so an authorized device with an invalid
            // account clears the device flags but keeps the account flag.
            if(WebViewUtil.isAccountValidationValid(context)){
                CirrusExceptions.AccountNotVerifiedException.setDetected(false);
            }
        }
    }
    
    /*
     * BlueMoon exception dialog related's private methods 
     */
    /**
     * Set the {@link #sBaseActivity} that may show the BlueMoon exception dialog 
     * @param baseActivity The most recent base activity that may post the BlueMoon exception dialog
     */
    private static void setBaseActivity(BaseActivity baseActivity){
        // Holds a static reference to the activity until dismissBlueMoonExceptionDialog clears it;
        // displayBlueMoonExceptionDialog sets it on each call.
        sBaseActivity = baseActivity;    
    }
    
    /**
     * Get the most recent base activity that the user was in when the BlueMoon exception is detected 
     * @return {@link #sBaseActivity} that may show the BlueMoon exception dialog 
     */
    public static BaseActivity getBaseActivity(){
        return sBaseActivity;
    }
    
    /**
     * Determine if BlueMoonExceptionDisplayDialog broadcast should send
     */
    private static void determineBroadcastDisplayDialogEvent(){
        // A broadcast is sent only when some flag is pending and no dialog is on screen; with no
        // remembered activity nothing is sent and the flag stays pending for a later display call.
        if ( isBlueMoonException() && !isBlueMoonExceptionDialogShown()){
            Intent dialogEvtIntent =
                new Intent(BlueMoonExceptionsUtil.BLUEMOON_EXCEPTION_DISPLAY_DIALOG_BROADCAST_ACTION);
           
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null){  
                // Web view activities are remembered like any other, so a broadcast is withheld
                // while one is the remembered activity.
                if (!WebViewUtil.isWebViewActivity(baseActivity)){                    
                    Log.debug(TAG, "determineBroadcastDisplayDialogEvent: Broadcasting display dialog event");
                    baseActivity.sendBroadcast(dialogEvtIntent);
                }
                else{
                    Log.debug(TAG, "determineBroadcastDisplayDialogEvent: Cannot broadcast display dialog event, current activity is a webview");
                }
            }
        }
        // A dialog is already shown, so the newly detected exception is dropped
        else if ( isBlueMoonException() && isBlueMoonExceptionDialogShown()){
            Log.debug(TAG, "determineBroadcastDisplayDialogEvent: There is a BlueMoon exception and dialog is shown, need to disable the exception");
            // disableBlueMoonException clears the highest-priority flag, which is the new one when
            // it is the only flag set; the shown dialog's own flag was already cleared when it was
            // displayed.
            disableBlueMoonException();
        }
            
    }
    
    /**
     * Shows a dialog on the remembered activity only when one is remembered and no BlueMoon dialog
     * is already on screen.
     */
    public static void processBroadcastDisplayDialogEvent(){
        Log.debug(TAG, "processBroadcastDisplayDialogEvent: Processing broadcast display dialog event");
        
        BaseActivity baseActivity = getBaseActivity();
        // Only the null or non-null state of the activity is logged, via returnNullString.
        Log.debug(TAG, 
            "processBroadcastDisplayDialogEvent: activity is %s and dialog shown is %s", 
            returnNullString(baseActivity), 
            isBlueMoonExceptionDialogShown());
        
        if (baseActivity != null && !isBlueMoonExceptionDialogShown()){ 
            displayBlueMoonExceptionDialog(baseActivity);
        }
    }
    
    /**
     * A null activity never shows a dialog; otherwise the activity itself decides through
     * shouldDisplayBluemoonExceptions.
     */
    private static boolean isActivityAllowToDisplayDialog(BaseActivity baseActivity){
        if(baseActivity == null){
            return false;
        }else{
            return baseActivity.shouldDisplayBluemoonExceptions();    
        }        
    }
    
    /*
     * BlueMoon exception dialog related's public methods
     */
    public static void displayBlueMoonExceptionDialog(BaseActivity baseActivity) {
        
        // The activity must be non-null; it is dereferenced before any check.
        String activityString = baseActivity.getComponentName().toShortString();
        // The activity is remembered before the web view and permission checks, so later
        // broadcasts and the async device-authorization callback target it even when no dialog is
        // shown now.
        setBaseActivity(baseActivity);
        Dialog dialog = null;
        
        boolean isWebView = WebViewUtil.isWebViewActivity(baseActivity);

        
        if(!isWebView){
            if (isBlueMoonException()){
                // When the activity declines, all flags stay set, so a later call on another
                // activity can still show the dialog.
                if (isActivityAllowToDisplayDialog(baseActivity)){
                    // Only the first detected exception, in this order, gets a dialog
                    if (CirrusExceptions.AccountNotVerifiedException.hasBeenDetected()) {                
                        // The flag is cleared before addFragmentDialog runs, so if that call
                        // declines because a dialog is already shown, this exception is not
                        // offered again.
                        CirrusExceptions.AccountNotVerifiedException.setDetected(false);
                        dialog = createAccountNotVerifiedExceptionDialog(baseActivity);
                        addFragmentDialog(baseActivity, CIRRUS_ACCOUNT_NOT_VERIFIED_EXCEPTION_DIALOG_ID, dialog);
            
                    } else if (CirrusExceptions.DeviceException.hasBeenDetected()) {
                        CirrusExceptions.DeviceException.setDetected(false);
                        dialog = createDeviceExceptionDialog(baseActivity, CIRRUS_DEVICE_EXCEPTION_DIALOG_ID);
                        addFragmentDialog(baseActivity, CIRRUS_DEVICE_EXCEPTION_DIALOG_ID, dialog);
                        
                    } else if (CirrusExceptions.DeviceNotAuthorizedException.hasBeenDetected()) {
                        //This block just fire AsyncTask and lead to auto-authorized. So the actual dialog needs to be create asynchronously. See below.                    
                        handleDeviceNotAuthorizedException(baseActivity);
                        
                    } else if (CirrusExceptions.DependencyFailureException.hasBeenDetected()) {
                        CirrusExceptions.DependencyFailureException.setDetected(false);                      
                        dialog = createDependencyExceptionDialog(baseActivity, CIRRUS_DEPENDENCY_FAILURE_EXCEPTION_DIALOG_ID);
                        addFragmentDialog(baseActivity, CIRRUS_DEPENDENCY_FAILURE_EXCEPTION_DIALOG_ID, dialog);
                        
                    } else if (CirrusExceptions.DependencyTimeoutException.hasBeenDetected()) {
                        CirrusExceptions.DependencyTimeoutException.setDetected(false);                        
                        dialog = createDependencyExceptionDialog(baseActivity, CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID);
                        addFragmentDialog(baseActivity, CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID, dialog);
                    }   
                } else{
                    Log.debug(TAG, "displayBlueMoonExceptionDialog: exception (%s) exist but did not display the dialog", activityString);
                }
            }
        }
    }

    private static void handleDeviceNotAuthorizedException(final BaseActivity baseActivity){
        // doInBackground clears the flag and tries automatic authorization off the main thread;
        // onPostExecute runs on the main thread and shows the not-authorized dialog only when that
        // attempt returns false.
        AsyncTask<Void, Void, Boolean> autoAuthorizeAsync = new AsyncTask<Void, Void, Boolean>() { 
            @Override
            protected Boolean doInBackground(Void... aVoid) {
                CirrusExceptions.DeviceNotAuthorizedException.setDetected(false);
                return DeviceAuthorizationManager.getInstance().autoAuthorize(baseActivity);
            }
            
            @Override
            protected void onPostExecute(Boolean aBoolean){
                super.onPostExecute(aBoolean);
                
                if (!aBoolean) {            
                    // The dialog uses whatever activity is remembered when the task finishes,
                    // which may differ from baseActivity; if none is remembered or it is
                    // finishing, the exception is dropped, because its flag was already cleared.
                    if (sBaseActivity == null || sBaseActivity.isFinishing()){
                        return;
                    } else{
                        addFragmentDialog(sBaseActivity, 
                                      CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID, 
                                      createDeviceExceptionDialog(
                                          sBaseActivity, 
                                          CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID));
                    }
                }   
            }
        };
        autoAuthorizeAsync.execute();
    }
    
    public static void dismissBlueMoonExceptionDialog(BaseActivity baseActivity) {
        // The activity is forgotten first, so broadcasts and the async callback no longer target
        // an activity being dismissed.
        setBaseActivity(BASE_ACTIVITY_NULL);
        
        if (isBlueMoonExceptionDialogShown()){
            // Restoring the flag before removal lets the same exception be shown again later; for
            // example, a visible device dialog with id 30033 sets DeviceException's flag back to
            // true and the shown state resets to false with id -1.
            int dialogId = getCirrusExceptionDialogId();   
            reenableBlueMoonException(dialogId);    
            removeFragmentDialog(baseActivity, dialogId);
        }
    }

    private static void reenableBlueMoonException(int dialogId) {
        // An id of -1 or any unknown id matches no branch, so no flag is restored.
        if (CIRRUS_ACCOUNT_NOT_VERIFIED_EXCEPTION_DIALOG_ID == dialogId) {
            CirrusExceptions.AccountNotVerifiedException.setDetected(true);
        } else if (CIRRUS_DEVICE_EXCEPTION_DIALOG_ID == dialogId) {
            CirrusExceptions.DeviceException.setDetected(true);
        } else if (CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID == dialogId) {
            CirrusExceptions.DeviceNotAuthorizedException.setDetected(true);
        } else if (CIRRUS_DEPENDENCY_FAILURE_EXCEPTION_DIALOG_ID == dialogId) {
            CirrusExceptions.DependencyFailureException.setDetected(true);
        } else if (CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID == dialogId) {
            CirrusExceptions.DependencyTimeoutException.setDetected(true);
        }
        
        // Logs whether any flag is set after the restore, not which one.
        Log.debug(TAG, "reenableBlueMoonException: re-enable exception (%s)", isBlueMoonException());
    }
    
    /*
     * Private Utility Methods 
     */
    private static Dialog createAccountNotVerifiedExceptionDialog(final BaseActivity baseActivity) {
        // Playback is stopped before the dialog is built; the streaming result is not used here.
        stopPlaybackService(baseActivity);

        // Not cancelable, so the dialog leaves only through a button, and both buttons call
        // removeFragmentDialog, which resets the shown state so later exceptions can display.
        return new BauhausDialogBuilder(baseActivity)
            .setCancelable(false)
            .setTitle(R.string.dmusic_cirrus_error_account_not_verified_exception_title)
            .setMessage(R.string.dmusic_cirrus_error_account_not_verified_exception_message)
            .setPositiveButton(R.string.dmusic_button_continue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeFragmentDialog(baseActivity, CIRRUS_ACCOUNT_NOT_VERIFIED_EXCEPTION_DIALOG_ID);
                    // Continue opens the account validation web view; Cancel goes to the music
                    // home screen instead.
                    Intent intent = BaseAccountValidationWebView.getStartIntent(baseActivity);
                    baseActivity.startActivity(intent);
                }
            })
            .setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeFragmentDialog(baseActivity, CIRRUS_ACCOUNT_NOT_VERIFIED_EXCEPTION_DIALOG_ID);
                    startMusicHomeActivity(baseActivity);
                }
            }).create();
    }

    /**
     * Returns null for any id other than the two device ids; addFragmentDialog would then pass a
     * null dialog to showFragmentDialog.
     */
    private static Dialog createDeviceExceptionDialog(final BaseActivity baseActivity, final int cirrusExceptionDialogId) {
        Dialog dialog = null;

        if (CIRRUS_DEVICE_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId ||
                CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId) {

            // Whether playback was streaming is captured now, before the stop broadcast takes
            // effect, and passed to the authorization web view as the FROM_PLAYBACK extra.
            final boolean isStreaming = stopPlaybackService(baseActivity);
            // Marks the device not authorized for both ids, including the async path reached only
            // after automatic authorization has failed.
            DeviceAuthorizationManager.getInstance().setDeviceNotAuthorized();

            int deviceExceptionTitle = R.string.dmusic_cirrus_error_device_exception_title;
            int deviceExceptionMessage = R.string.dmusic_cirrus_error_device_exception_message;

            // Both ids share one layout; only the title and message differ for the not-authorized
            // case.
            if (CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId) {
                deviceExceptionTitle = R.string.dmusic_cirrus_error_device_not_authorized_exception_title;
                deviceExceptionMessage = R.string.dmusic_cirrus_error_device_not_authorized_exception_message;
            }

            dialog = new BauhausDialogBuilder(baseActivity)
                .setCancelable(false)
                .setTitle(deviceExceptionTitle)
                .setMessage(deviceExceptionMessage)
                .setPositiveButton(R.string.dmusic_button_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeFragmentDialog(baseActivity, cirrusExceptionDialogId);
                        Intent intent = LibraryDeviceAuthorizationWebViewActivity.getStartIntent(baseActivity);
                        intent.putExtra("com.amazon.mp3.util.FROM_PLAYBACK", isStreaming);
                        baseActivity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeFragmentDialog(baseActivity, cirrusExceptionDialogId);
                        // Cancel differs by id: not-authorized goes to music home, while a device
                        // exception opens customer support and finishes the current activity.
                        if (CIRRUS_DEVICE_NOT_AUTHORIZED_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId) {
                            startMusicHomeActivity(baseActivity);
                        } else {
                            EmailUtil.contactCustomerSupport(baseActivity);
                            baseActivity.finish();
                        }
                    }
                })
                .create();
        }

        return dialog;
    }
    
    /**
     * Returns null for ids other than the two dependency ids; both dependency dialogs end by
     * finishing the activity.
     */
    private static Dialog createDependencyExceptionDialog(final BaseActivity baseActivity, final int cirrusExceptionDialogId) {
        Dialog dialog = null;

        if (CIRRUS_DEPENDENCY_FAILURE_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId ||
                CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId) {

            int title = R.string.dmusic_cirrus_dependency_failure_exception_title;
            int message = R.string.dmusic_cirrus_dependency_failure_exception_message;

            stopPlaybackService(baseActivity);

            // Defaults are the failure strings; only the timeout id swaps them.
            if (CIRRUS_DEPENDENCY_TIMEOUT_EXCEPTION_DIALOG_ID == cirrusExceptionDialogId) {
                title = R.string.dmusic_cirrus_dependency_timeout_exception_title;
                message = R.string.dmusic_cirrus_dependency_timeout_exception_message;
            }
        
            dialog = new BauhausDialogBuilder(baseActivity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dmusic_button_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeFragmentDialog(baseActivity, cirrusExceptionDialogId);
                        // Continue simply finishes the activity; Cancel first opens customer
                        // support and then finishes it.
                        baseActivity.finish();
                    }
                })
                .setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeFragmentDialog(baseActivity, cirrusExceptionDialogId);
                        EmailUtil.contactCustomerSupport(baseActivity);
                        baseActivity.finish();
                    }
                })
                .create();
        }

        return dialog;
    }

    /**
     * The first dialog wins: when one is already shown, the new dialog object is discarded without
     * being displayed.
     */
    private static void addFragmentDialog(BaseActivity baseActivity, int dialogId, Dialog dialog) {
        Log.debug(TAG, "addFragmentDialog: is BlueMoon exception dialog currently display (%s)", 
            isBlueMoonExceptionDialogShown());
            
        if(!isBlueMoonExceptionDialogShown()){
            // The shown flag and id are set before showing, so any detection that happens while
            // the dialog is up is dropped by determineBroadcastDisplayDialogEvent.
            setBlueMoonExceptionDialogShown(true, dialogId);
            baseActivity.showFragmentDialog( dialogId, dialog);
        }
    }

    private static void removeFragmentDialog(BaseActivity baseActivity, int dialogId) {
        Log.debug(TAG, "removeFragmentDialog: dimiss the BlueMoon exception dialog");
        // Resets the shown state to false with id -1 whatever dialogId is passed, before removing
        // the fragment.
        setBlueMoonExceptionDialogShown(false, -1);
        baseActivity.removeFragmentDialog(dialogId);
    }

    private static void startMusicHomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MusicHomeActivity.class));
    }

    /**
     * Streaming means the controller will play and the current item is not downloaded; for
     * example, a playing downloaded track counts as not streaming, so no stop is sent.
     */
    private static boolean isCirrusStreaming(BaseActivity baseActivity) {
        PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        return (playbackController.getPlayStatus().willPlay() 
                    && !NowPlayingUtil.isDownloaded(playbackController.getCurrentMediaItem()));
    }

    /**
     * Every dialog type sends the stop broadcast with the ACCOUNT_NOT_VERIFIED reason; the return
     * value reports whether streaming was found.
     */
    private static boolean stopPlaybackService(BaseActivity baseActivity) {
        boolean isCirrusStreaming = isCirrusStreaming(baseActivity);

        if (isCirrusStreaming) {
            final Intent stopIntent = new Intent("com.amazon.mp3.playerservicecommand.stop");
            stopIntent.putExtra("com.amazon.mp3.playstate_mutation_reason",
                PlayStateMutationReason.ACCOUNT_NOT_VERIFIED);
            baseActivity.sendBroadcast(stopIntent);
        }

        return isCirrusStreaming;
    }
    
    /**
     * Lets logs show whether the activity is set without printing the object.
     */
    private static String returnNullString(Object object){
        return (object != null) ? "non-null" : "null";
    }
    
    /**
     * Action of the broadcast that determineBroadcastDisplayDialogEvent sends through the
     * remembered activity to request a dialog.
     */
    private static final String BLUEMOON_EXCEPTION_DISPLAY_DIALOG_BROADCAST_ACTION = "com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil.Display_BlueMoon_Dialog_Broadcast";
}
