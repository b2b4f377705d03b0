/*
 * A headless activity asks the runtime for permissions and reports the outcome through a
 * parcelable result receiver. requestIfNotGranted drops permissions that are already granted. If
 * none remain, it answers at once with the all-granted code; otherwise it starts the activity with
 * the list and receiver as intent extras. onCreate reads those extras and passes them to the
 * overridable requestPermissions, and onRequestPermissionsResult reports grants or denials and
 * finishes. Subclasses can instead send the user to app settings and report on return through
 * checkIfPermissionGrantedAndFinish, keeping first-request flags in one private preferences file.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.amazon.mp3.util.extensions.ContextKt;

import java.util.ArrayList;

/**
 * This is a headless activity, which is specializing to handle permissions.
 *
 * This is the base class which specific permission handlers should derive from.
 */
public class GrantPermissionActivity extends AppCompatActivity {

    /**
     *  This is a wrapper class to make the {@link android.os.ResultReceiver} final.
     */
    public static class PermissionResultReceiver implements Parcelable {

        /**
         * The wrapped system receiver carries the binder that lets a result sent from another
         * component reach the creator's onGranted or onDenied.
         */
        protected final ResultReceiver mResultReceiver;

        /**
         * Callbacks are posted to the main thread by default.
         */
        protected PermissionResultReceiver() {
            this(new Handler(Looper.getMainLooper()));
        }

        /**
         * Create a new PermissionResultReceiver for the specified {@link android.os.Handler}.
         */
        protected PermissionResultReceiver(Handler handler) {
            mResultReceiver = new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    // Every code other than 1 counts as a denial, including the 0 sent when the
                    // dialog is cancelled and the -2 for denials.
                    if (resultCode == GrantPermissionActivity.RESULT_CODE_PERMISSIONS_ALL_GRANTED) {
                        PermissionResultReceiver.this.onGranted();
                    } else {
                        PermissionResultReceiver.this.onDenied(
                                resultData.getStringArray(GrantPermissionActivity.DENIED_PERMISSIONS_BUNDLE_KEY));
                    }
                }
            };
        }

        /**
         * Building a dummy wrapper just to convert anonymous receiver into a parcelable one.
         *
         * @param receiver actual anonymous receiver.
         */
        protected PermissionResultReceiver(final ResultReceiver receiver) {
            // Used when unparceling: send on this wrapper reaches the original receiver, whose
            // onReceiveResult calls the original onGranted or onDenied; this wrapper's own empty
            // callbacks are not called.
            mResultReceiver = receiver;
        }

        /**
         * A permission failed to be granted.
         *
         * @param permissions the denied permissions
         */
        protected void onDenied(final String[] permissions) { }

        /**
         * All permissions has just been granted.
         */
        protected void onGranted() { }

        /*
          This is to mimic ResultReceiver#send so as not to change its behavior.
         */
        public final void send(final int resultCode, final Bundle resultData) {
            // Final, so subclasses cannot change how results are delivered.
            mResultReceiver.send(resultCode, resultData);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Only the wrapped receiver is written, so extra fields of a subclass do not travel;
         * createFromParcel rebuilds a base wrapper around it.
         */
        public final void writeToParcel(final Parcel dest, final int flags) {
            // Delegates to the wrapped receiver's parcelable implementation
            mResultReceiver.writeToParcel(dest, flags);
        }

        public static final Creator<PermissionResultReceiver> CREATOR
                = new Creator<PermissionResultReceiver>() {
            public PermissionResultReceiver createFromParcel(Parcel in) {
                return new PermissionResultReceiver(ResultReceiver.CREATOR.createFromParcel(in));
            }

            public PermissionResultReceiver[] newArray(int size) {
                return new PermissionResultReceiver[size];
            }
        };
    }

    /**
     * One static bundle holding an empty denied array, shared by every immediate all-granted
     * answer, so readers of the key get an empty array rather than nothing.
     */
    protected static final Bundle ALL_GRANTED_SUCCESS_BUNDLE = new Bundle(1);
    static {
        ALL_GRANTED_SUCCESS_BUNDLE.putStringArray(GrantPermissionActivity.DENIED_PERMISSIONS_BUNDLE_KEY, new String[0]);
    }

    public static final String INTENT_EXTRA_PERMISSIONS_TO_GRANT = GrantPermissionActivity.class.getSimpleName() + ".PERMISSIONS_TO_GRANT";
    public static final String INTENT_EXTRA_RESULT_CALLBACK = GrantPermissionActivity.class.getSimpleName() + ".RESULT_CALLBACK";
    protected PermissionResultReceiver mPermissionResultCallback;

    /**
     * A single preferences file is shared by this class and its subclasses for first-request flags
     * and counters.
     */
    protected static final String SHARED_PREF_NAME = "com.amazon.mp3_" + GrantPermissionActivity.class.getSimpleName();

    /**
     * Set by openSettings; checkIfPermissionGrantedAndFinish does nothing until it is true, so an
     * ordinary onResume does not finish the activity.
     */
    protected boolean mLaunchedExternalSettings = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent activityIntent = getIntent();
        final String[] permissions = activityIntent.getStringArrayExtra(GrantPermissionActivity.INTENT_EXTRA_PERMISSIONS_TO_GRANT);
        // This is null when the caller passed no receiver, and every send below checks for that.
        mPermissionResultCallback = activityIntent.getParcelableExtra(INTENT_EXTRA_RESULT_CALLBACK);

        // Subclasses decide in requestPermissions how the permissions are asked for.
        requestPermissions(savedInstanceState, permissions);
    }

    /**
     * The default makes one system request. When the activity is recreated, savedInstanceState is
     * non-null and no second request is made.
     */
    protected void requestPermissions(final Bundle savedInstanceState, final String[] permissions){
        // don't request permissions on configuration changes (e.g. rotation)
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mPermissionResultCallback != null) {
            // collect the denied permissions and report them
            final ArrayList<String> deniedPermissions = new ArrayList<String>(permissions.length);
            for (int permissionIdx = 0; permissionIdx < permissions.length; permissionIdx++) {
                // The two arrays run in parallel: permissions [A, B] with results [granted,
                // denied] yield denied [B].
                if (grantResults[permissionIdx] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permissions[permissionIdx]);
                }
            }
            final Bundle data = new Bundle();
            data.putStringArray(GrantPermissionActivity.DENIED_PERMISSIONS_BUNDLE_KEY, deniedPermissions.toArray(new String[deniedPermissions.size()]));

            // An empty permissions array, which the system delivers when a request is interrupted,
            // is reported as denied rather than granted.
            final boolean allPermissionsGranted = (permissions.length != 0 && deniedPermissions.isEmpty());
            final int resultCode = allPermissionsGranted ?
                    GrantPermissionActivity.RESULT_CODE_PERMISSIONS_ALL_GRANTED :
                    GrantPermissionActivity.RESULT_CODE_PERMISSIONS_DENIED;
            mPermissionResultCallback.send(resultCode, data);
        }
        // The activity finishes whether or not anyone is listening.
        finish();
    }

    /**
     * Returns whether every given permission is granted.
     */
    public static boolean areAllGranted(final Context context, final String[] permissions) {
        // An empty array returns true.
        for (final String permission : permissions) {
            if (!ContextKt.isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is to check if user granted permissions already.
     * If the permission has been granted, it returns immediately otherwise it will launch
     * the permission grant activity.
     *
     * @param context initiator context
     * @param permission permission to check
     * @param receiver the result receiver callback
     */
    public static void requestIfNotGranted(final Context context, final String permission, final PermissionResultReceiver receiver) {
        requestIfNotGranted(context, new String[]{permission}, receiver);
    }

    /**
     * This method is to check if user granted permissions already.
     * If the permission has been granted, it returns immediately otherwise it will launch
     * the permission grant activity.
     *
     * @param context initiator context
     * @param permissions permissions to check
     * @param receiver the result receiver callback
     */
    public static void requestIfNotGranted(final Context context, final String[] permissions,
                                           final PermissionResultReceiver receiver) {
        // Only ungranted permissions are forwarded: for [A, B] with A already granted, the
        // activity starts with [B] alone.
        final ArrayList<String> permissionsToGrant = getPermissionsToRequest(context, permissions);
        if (permissionsToGrant.isEmpty()){
            if (receiver != null) {
                receiver.send(GrantPermissionActivity.RESULT_CODE_PERMISSIONS_ALL_GRANTED, ALL_GRANTED_SUCCESS_BUNDLE);
            }
        } else {
            startGrantPermissionsActivity(context, GrantPermissionActivity.class, permissionsToGrant, receiver);
        }
    }

    /**
     * Open the app's Settings menu
     */
    protected void openSettings(final Context context) {
        final Intent intent = new Intent();
        final Uri uri = Uri.parse("package:" + context.getPackageName());
        // Opens the system app-details screen for this package. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and out of recents once the
        // user leaves it.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
        // This flag lets the onResume that follows the return from settings report the result and
        // finish.
        mLaunchedExternalSettings = true;
    }

    /**
     * launchSettings chooses between opening settings and asking again. permissionResId is the
     * message, stringResId is the button label, and permission is the single name reported on
     * cancel.
     */
    protected void showPermissionsDialog(final boolean launchSettings,
                                        final String[] permissions,
                                        final int permissionResId,
                                        final int stringResId,
                                        final String permission) {
        final AlertDialog.Builder messageDialog = new AlertDialog.Builder(this);
        messageDialog.setCancelable(true);
        messageDialog.setOnCancelListener(dialog -> {
            if (mPermissionResultCallback != null) {
                final Bundle data = new Bundle();
                data.putStringArray(GrantPermissionActivity.DENIED_PERMISSIONS_BUNDLE_KEY, new String[]{permission});
                // Cancelling sends code 0, which the receiver treats as a denial of this one
                // permission.
                mPermissionResultCallback.send(0, data);
            }
            finish();
        });
        messageDialog.setMessage(permissionResId);
        // There is no negative button; only cancelling the dialog declines. After settings are
        // opened, the activity stays alive until it is resumed.
        messageDialog.setPositiveButton(stringResId, (dialog, which) -> {
            if (launchSettings) {
                openSettings(this);
            } else {
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
            }
        });
        messageDialog.create().show();
    }

    protected void markPermissionRequested(final String permissionRequestName) {
        final SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(permissionRequestName, false);
        // A stored false means the permission was already requested. commit writes synchronously,
        // so the flag is saved before the system dialog appears.
        editor.commit();
    }

    protected boolean isFirstTimeRequestingPermission(final String permissionRequestName) {
        final SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as true, meaning this is the first request.
        return prefs.getBoolean(permissionRequestName, true);
    }

    protected static ArrayList<String> getPermissionsToRequest(final Context context,
                                                               final String[] permissions) {
        // The input order is preserved, and the result is empty when every permission is already
        // granted.
        final ArrayList<String> permissionsToRequest = new ArrayList<String>(permissions.length);
        for (final String permission : permissions) {
            if (!ContextKt.isPermissionGranted(context, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    protected static void startGrantPermissionsActivity(final Context context,
                                                        final Class grantActivityClass,
                                                        final ArrayList<String> permissionsToRequest,
                                                        final PermissionResultReceiver receiver) {
        final Intent intent = new Intent(context, grantActivityClass);
        intent.putExtra(GrantPermissionActivity.INTENT_EXTRA_PERMISSIONS_TO_GRANT, permissionsToRequest.toArray(new String[permissionsToRequest.size()]));
        // A context that is not an Activity, such as the application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (receiver != null) {
            // Without a receiver the extra is omitted, and onCreate then reads a null callback.
            intent.putExtra(GrantPermissionActivity.INTENT_EXTRA_RESULT_CALLBACK, receiver);
        }
        context.startActivity(intent);
    }

    /**
     * Check if user changed the permissions.
     */
    protected void checkIfPermissionGrantedAndFinish(final String permission) {
        // Only one permission is reported here. The denied array always names it, so callers must
        // go by the result code: 1 if it is now granted, otherwise -2.
        if (mLaunchedExternalSettings) {
            if (mPermissionResultCallback != null) {
                final Bundle data = new Bundle();
                data.putStringArray(GrantPermissionActivity.DENIED_PERMISSIONS_BUNDLE_KEY, new String[]{permission});
                final int resultCode = ContextKt.isPermissionGranted(this, permission) ? GrantPermissionActivity.RESULT_CODE_PERMISSIONS_ALL_GRANTED : GrantPermissionActivity.RESULT_CODE_PERMISSIONS_DENIED;
                mPermissionResultCallback.send(resultCode, data);
            }
            finish();
        }
    }

    protected static final String DENIED_PERMISSIONS_BUNDLE_KEY = "DENIED_PERMISSIONS";
    /**
     * These codes pair with the receiver's dispatch, where only 1 means granted.
     */
    protected static final int RESULT_CODE_PERMISSIONS_ALL_GRANTED = 1;
    protected static final int RESULT_CODE_PERMISSIONS_DENIED = -2;
    protected static final int PERMISSIONS_REQUEST_CODE = 0;
}
