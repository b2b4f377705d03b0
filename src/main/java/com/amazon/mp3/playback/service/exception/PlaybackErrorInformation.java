/*
 * Maps each playback error kind to the texts shown to the user for it: a toast, a notification
 * header and detail, a dialog header and body, and positive and negative button labels. It also
 * holds integer action ids for the dialog buttons and an optional URI for the positive button. The
 * static factory fromPlaybackError switches on the error kind and calls one of three constructors.
 * The two constructors that take the dialog body as an int pass it through
 * StringId.getOrConvertStringId and then delegate to the String-body constructor, which resolves
 * every other resource id through getString. Ids of zero or below resolve to null, so -1 marks a
 * text the error does not use, and fields are set once at construction except in one case that
 * overwrites the dialog body right afterwards.
 */
package com.amazon.mp3.playback.service.exception;

import android.content.Context;
import android.provider.Settings;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringId;
import com.amazon.music.media.playback.PlaybackException;

/*
 * The purpose of this class is to correlate playback exceptions with tailored toast messages and notification/dialog
 * texts, and associated actions to be performed after user interaction with dialog buttons.
 */
public class PlaybackErrorInformation {
    /**
     * Null marker for any absent text or URI, so getters return null rather than an empty string
     * whenever a piece is not used.
     */
    private static final String NO_TEXT = null;
    private static final String TAG = "PlaybackErrorInformation";

    /**
     * Stored as an already resolved string; every case in fromPlaybackError looks it up with
     * context.getString before constructing.
     */
    private String mToastMessage;
    /**
     * Set from a resource id through getString, so null when the id is 0 or below; toString is the
     * only reader inside this class.
     */
    private String mNotificationHeader;
    private String mNotificationDetail;
    private String mDialogHeader;
    private String mDialogBody;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    /**
     * Positive-button action id, stored unchanged; the factory uses small positive integers here
     * and -1 where the dialog has no positive action.
     */
    private int mButtonRunnableId;
    /**
     * Stays -1 whenever the 9-argument constructor is used; only the cases that call an
     * 11-argument form set another value.
     */
    private int mCancelRunnableId;
    /**
     * Only the Payment case supplies a non-null value; every other path passes NO_TEXT.
     */
    private String mButtonUriAction;

    public String getToastMessage() {
        return mToastMessage;
    }

    /**
     * Null when the error was built with a dialog header id of 0 or below, as in the station and
     * default cases.
     */
    public String getDialogHeader() {
        return mDialogHeader;
    }

    /**
     * Either the string produced by StringId.getOrConvertStringId for the body id, a string
     * resolved directly by the caller, or, in one case, a message taken from the exception.
     */
    public String getDialogBody() {
        return mDialogBody;
    }

    /**
     * Null for errors with no positive button, because their text id is -1 and getString maps it
     * to null.
     */
    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    /**
     * Non-null only where a negative label id is given, as in the streaming restriction and
     * concurrency cases.
     */
    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    /**
     * The id is only stored; acting on it is left to whoever reads it.
     */
    public int getButtonRunnableId() {
        return mButtonRunnableId;
    }

    /**
     * -1 for every error built through the 9-argument constructor.
     */
    public int getCancelRunnableId() {
        return mCancelRunnableId;
    }

    /**
     * Null in every case but Payment.
     */
    public String getButtonUriAction() {
        return mButtonUriAction;
    }


    /**
     * Takes the dialog body as an int and hands it to StringId.getOrConvertStringId, whose String
     * result becomes the body. All other arguments pass through in the same positions, so the URI
     * sits after the negative text id and before the cancel id.
     */
    public PlaybackErrorInformation(Context context, String toastMsg, int notificationHeaderId,
            int notificationDetailId, int dialogHeaderId, int dialogBodyId, int positiveBtnTextId,
            int positiveBtnRunnableId, int negativeBtnTextId, String positiveBtnUri, int negatitiveBtnRunnableId) {
            this(context, toastMsg, notificationHeaderId, notificationDetailId, dialogHeaderId,
                    StringId.getOrConvertStringId(dialogBodyId), positiveBtnTextId, positiveBtnRunnableId,
                    negativeBtnTextId, positiveBtnUri, negatitiveBtnRunnableId);
    }
    /**
     * Every other constructor ends here. The toast and the dialog body are taken as given strings.
     * The five other text ids go through getString, so each becomes null for an id of 0 or below.
     * Lookups happen during construction, so the Context must be able to resolve strings at that
     * point.
     */
    public PlaybackErrorInformation(Context context, String toastMsg, int notificationHeaderId,
            int notificationDetailId, int dialogHeaderId, String dialogBodyStr, int positiveBtnTextId,
            int positiveBtnRunnableId, int negativeBtnTextId, String positiveBtnUri, int negatitiveBtnRunnableId) {
        mToastMessage = toastMsg;
        mNotificationHeader = getString(context, notificationHeaderId);
        mNotificationDetail = getString(context, notificationDetailId);
        mDialogHeader = getString(context, dialogHeaderId);
        mPositiveButtonText = getString(context, positiveBtnTextId);
        mButtonRunnableId = positiveBtnRunnableId;
        mNegativeButtonText = getString(context, negativeBtnTextId);
        mButtonUriAction = positiveBtnUri;
        mCancelRunnableId = negatitiveBtnRunnableId;
        // The body is assigned as passed. The concurrency case overwrites it after construction,
        // so the value set here is not always the final one.
        mDialogBody = dialogBodyStr;
    }

    /**
     * Shorter form for errors with no button URI and no cancel action. It fills the URI with null
     * and the cancel id with -1, and converts the body id the same way as the 11-argument int-body
     * constructor before delegating straight to the String-body one.
     */
    public PlaybackErrorInformation(Context context, String toastMsg, int notificationHeaderId,
            int notificationDetailId, int dialogHeaderId, int dialogBodyMessageId, int positiveBtnTextId,
            int positiveBtnRunnableId, int negativeBtnTextId) {
        this(context, toastMsg, notificationHeaderId, notificationDetailId, dialogHeaderId, StringId
                .getOrConvertStringId(dialogBodyMessageId), positiveBtnTextId, positiveBtnRunnableId,
                negativeBtnTextId, NO_TEXT, -1);
    }

    /**
     * Resolves a string resource id, treating any id of zero or below as absent. For example,
     * getString(context, -1) returns null without touching the Context, while a real R.string id
     * returns its localized text.
     */
    private static String getString(Context context, int idString) {
        if (0 >= idString) {
            return NO_TEXT;
        }

        return context.getString(idString);
    }

    /**
     * Builds the information for one error kind. Each case chooses the resource ids for the texts
     * and fixed action ids. The toast is resolved here with context.getString in every case, while
     * the other ids are resolved by the constructors. Kinds not listed fall to the default, which
     * sets only a toast. playbackError must be non-null, since switching on a null enum reference
     * throws NullPointerException.
     */
    public static PlaybackErrorInformation fromPlaybackError(final Context context,
            final PlaybackException.PlaybackError playbackError) {
        switch (playbackError) {
            // No buttons. The button text ids of -1 give null labels, and the 9-argument
            // constructor leaves the URI null and the cancel id -1.
            case DeviceRooted:
                return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_device_rooted_toast),
                        R.string.dmusic_device_rooted_notification_header,
                        R.string.dmusic_device_rooted_notification_detail,
                        R.string.dmusic_device_rooted_dialog_header, R.string.dmusic_device_rooted_dialog_detail, -1,
                        -1, -1);
            // The only case with a button URI, read from ConfigUtil under the key
            // invalid_payment_method_exception_uri with a built-in fallback. The positive action
            // id is 5 and there is no negative button. The toast and the dialog header use the
            // same title resource.
            case Payment:
                return new PlaybackErrorInformation(context, context.getString(
                        R.string.dmusic_cirrus_error_invalid_payment_method_title),
                        R.string.dmusic_playback_error_invalid_payment_method_notification_header,
                        R.string.dmusic_playback_error_invalid_payment_method_notification_detail,
                        R.string.dmusic_cirrus_error_invalid_payment_method_title,
                        R.string.dmusic_invalid_payment_method_exception_message,
                        R.string.dmusic_cirrus_error_invalid_payment_method_button_label,
                        5,
                        -1,
                        ConfigUtil.getString("invalid_payment_method_exception_uri",
                                "https://www.store.example/gp/dmusic/store/addCreditCard"), -1);
            // Both kinds share one set of texts, and only the dialog body varies. If
            // ConnectivityUtil reports a Wi-Fi-only device, the body is the Wi-Fi-only
            // no-connection text; otherwise it is the general network error detail.
            case NetworkFailure:
            case BufferUnderrun:
                int dialogMessageId = (ConnectivityUtil.isWifiOnlyDevice(context)) ?
                        R.string.dmusic_no_connection_desc_wifi_only:
                        R.string.dmusic_playback_error_network_error_dialog_detail;

                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_network_error_toast),
                        R.string.dmusic_playback_error_network_error_notification_header,
                        R.string.dmusic_playback_error_network_error_notification_detail,
                        R.string.dmusic_playback_error_network_error_dialog_header,
                        dialogMessageId,
                        -1,
                        -1,
                        -1);
            // Offers a single positive button with its own label and action id 1, and no negative
            // button.
            case FileNotFound:
                    return new PlaybackErrorInformation(context,
                            context.getString(R.string.dmusic_playback_error_file_not_found_toast),
                            R.string.dmusic_playback_error_file_not_found_notification_header,
                            R.string.dmusic_playback_error_file_not_found_notification_detail,
                            R.string.dmusic_playback_error_file_not_found_dialog_header,
                            R.string.dmusic_playback_error_file_not_found_dialog_detail,
                            R.string.dmusic_playback_error_file_not_found_button_text,
                            1,
                            -1);
            // Both kinds share the processing-file texts and have no buttons.
            case StreamingServiceError:
            case InvalidFile:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_processing_file_toast),
                        R.string.dmusic_playback_error_processing_file_notification_header,
                        R.string.dmusic_playback_error_processing_file_notification_detail,
                        R.string.dmusic_playback_error_processing_file_dialog_header,
                        R.string.dmusic_playback_error_processing_file_dialog_detail,
                        -1,
                        -1,
                        -1);
            // Positive button with the signed-out label and action id 2, and no negative button.
            case SignedOut:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_signed_out_toast),
                        R.string.dmusic_playback_error_signed_out_notification_header,
                        R.string.dmusic_playback_error_signed_out_notification_detail,
                        R.string.dmusic_playback_error_signed_out_dialog_header,
                        R.string.dmusic_playback_error_signed_out_dialog_detail,
                        R.string.dmusic_playback_error_signed_out_button_text,
                        2,
                        -1);
            // Over-quota texts with no buttons, so the button labels are null and the action ids
            // are -1.
            case InsufficientStorage:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_over_quota_toast),
                        R.string.dmusic_playback_error_over_quota_notification_header,
                        R.string.dmusic_playback_error_over_quota_notification_detail,
                        R.string.dmusic_playback_error_over_quota_dialog_header,
                        R.string.dmusic_playback_error_over_quota_dialog_detail,
                        -1,
                        -1,
                        -1);
            case ConnectionLimit:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_connection_limit_toast),
                        R.string.dmusic_playback_error_connection_limit_notification_header,
                        R.string.dmusic_playback_error_connection_limit_notification_detail,
                        R.string.dmusic_playback_error_connection_limit_dialog_header,
                        R.string.dmusic_playback_error_connection_limit_dialog_detail,
                        -1,
                        -1,
                        -1);
            // Cirrus and InvalidParameter both use positive action id 3, each with its own button
            // label.
            case Cirrus:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_server_toast),
                        R.string.dmusic_playback_error_server_notification_header,
                        R.string.dmusic_playback_error_server_notification_detail,
                        R.string.dmusic_playback_error_server_dialog_header,
                        R.string.dmusic_playback_error_server_dialog_detail,
                        R.string.dmusic_playback_error_server_button_text,
                        3,
                        -1);
            // The toast and the dialog header come from the same device registration title
            // resource, and there are no buttons.
            case RegistrationError:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_cirrus_error_device_registration_title),
                        R.string.dmusic_playback_error_device_registration_notification_header,
                        R.string.dmusic_playback_error_device_registration_notification_detail,
                        R.string.dmusic_cirrus_error_device_registration_title,
                        R.string.dmusic_device_registration_exception_message,
                        -1,
                        -1,
                        -1);
            case InvalidParameter:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_invalid_parameter_toast),
                        R.string.dmusic_playback_error_invalid_parameter_notification_header,
                        R.string.dmusic_playback_error_invalid_parameter_notification_detail,
                        R.string.dmusic_playback_error_invalid_parameter_dialog_header,
                        R.string.dmusic_playback_error_invalid_parameter_dialog_detail,
                        R.string.dmusic_playback_error_invalid_parameter_button_text,
                        3,
                        -1);
            // This case and the next two share the media-player toast, notification texts and
            // dialog header and differ only in dialog body. This one uses the same body as
            // GenericStreaming, UnknownFailure and GenericDrm, so its result matches theirs.
            case StreamingPlayback:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_buydrm_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case StreamingPlaybackRemote:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_error_remote_media_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case StreamingPlaybackLocal:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_error_local_media_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            // DrmFileNotFound and LocalFileNotFound mix the file-not-found toast and dialog header
            // with the media-player notification texts, differing only in the dialog body.
            case DrmFileNotFound:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_file_not_found_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_file_not_found_dialog_header,
                        R.string.dmusic_playback_file_not_found_drm_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case LocalFileNotFound:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_file_not_found_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_file_not_found_dialog_header,
                        R.string.dmusic_playback_file_not_found_local_player_dialog_detail,
                        -1,
                        -1,
                        -1);

            // Two buttons: a positive label with action id 4 and a negative label. Because this
            // goes through the 9-argument constructor, the cancel id stays -1 and the URI stays
            // null.
            case StreamingRestriction:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_streaming_network_toast),
                        R.string.dmusic_playback_error_streaming_network_notification_header,
                        R.string.dmusic_playback_error_streaming_network_notification_detail,
                        R.string.dmusic_playback_error_streaming_network_dialog_header,
                        R.string.dmusic_playback_error_streaming_network_dialog_detail,
                        R.string.dmusic_playback_error_streaming_network_button_text,
                        4,
                        R.string.dmusic_playback_error_streaming_network_negative_button_text);
            // Same toast, notification detail and button labels as StreamingRestriction, but with
            // video-specific header and dialog texts. It uses the 11-argument form so that it can
            // set cancel id 10.
            case StreamingVideoRestriction:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_streaming_network_toast),
                        R.string.dmusic_video_playback_error_streaming_network_notification_header,
                        R.string.dmusic_playback_error_streaming_network_notification_detail,
                        R.string.dmusic_video_playback_error_streaming_network_dialog_header,
                        R.string.dmusic_video_playback_error_streaming_network_dialog_detail,
                        R.string.dmusic_playback_error_streaming_network_button_text,
                        4,
                        R.string.dmusic_playback_error_streaming_network_negative_button_text,
                        NO_TEXT,
                        10);
            // Positive action id 6, a negative label and cancel id 7. The body id -1 still passes
            // through StringId.getOrConvertStringId, and its result is then replaced from the
            // exception. That cast requires getException() on this error to return a
            // PrimeStreamingConcurrencyException; any other type throws ClassCastException.
            case PrimeStreamingConcurrency:
                PlaybackErrorInformation info = new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_prime_streaming_concurrency_toast),
                        R.string.dmusic_prime_streaming_concurrency_notification_title,
                        R.string.dmusic_prime_streaming_concurrency_notification_message,
                        R.string.dmusic_prime_streaming_concurrency_dlg_title,
                        -1,
                        R.string.dmusic_prime_streaming_concurrency_dlg_continue,
                        6,
                        R.string.dmusic_prime_streaming_concurrency_dlg_cancel,
                        NO_TEXT,
                        7);
                // the dialog body comes from the exception instead of a string resource
                info.mDialogBody = ((PrimeStreamingConcurrencyException) playbackError.getException()).getDialogMessage();
                return info;
            // Three kinds share the generic media-player texts and have no buttons.
            case GenericStreaming:
            case UnknownFailure:
            case GenericDrm:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_buydrm_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            // Built like the generic cases but with a dialog body that mentions expiry
            // troubleshooting; the object is kept in a local so the settings check can run before
            // it is returned.
            case GenericHLSPlayer:
                PlaybackErrorInformation playbackError2 = new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_with_expiry_troubleshooting_hls_player_dialog_detail,
                        -1,
                        -1,
                        -1);
                // Reads the global automatic-time setting, defaulting to 0 when it is absent, and
                // logs an error when it is not 1. The check only logs, so the returned information
                // is the same either way.
                if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1) {
                    Log.error(TAG, "Automatic date and time is not enabled");
                }
                return playbackError2;
            // This case and the next three keep the shared media-player toast, notification texts
            // and dialog header and change only the dialog body for each player.
            case GenericProgressivePlayer:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_progressive_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case GenericLocalPlayer:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_local_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case GenericChromecastPlayer:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_generic_error_chromecast_player_dialog_detail,
                        -1,
                        -1,
                        -1);
            case ChromecastPlayerHttp:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_media_player_toast),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_error_chromecast_player_http_dialog_detail,
                        -1,
                        -1,
                        -1);
            // ContentNotEligible and CustomerNotEligible use identical texts and no buttons. They
            // resolve the body directly with context.getString and call the String-body
            // constructor. They differ only in cancel id: 1 here and 8 in the next case.
            case ContentNotEligible:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_customer_not_eligible_toast),
                        R.string.dmusic_playback_error_customer_not_eligible_notification_header,
                        R.string.dmusic_playback_error_customer_not_eligible_notification_detail,
                        R.string.dmusic_playback_error_customer_not_eligible_dialog_header,
                        context.getString(R.string.dmusic_playback_error_customer_not_eligible_dialog_detail),
                        -1,
                        -1,
                        -1,
                        NO_TEXT,
                        1);
            case CustomerNotEligible:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_customer_not_eligible_toast),
                        R.string.dmusic_playback_error_customer_not_eligible_notification_header,
                        R.string.dmusic_playback_error_customer_not_eligible_notification_detail,
                        R.string.dmusic_playback_error_customer_not_eligible_dialog_header,
                        context.getString(R.string.dmusic_playback_error_customer_not_eligible_dialog_detail),
                        -1,
                        -1,
                        -1,
                        NO_TEXT,
                        8);
            // Unknown-error texts for this kind, with no buttons.
            case DMLS:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_dmls_unknown_toast),
                        R.string.dmusic_playback_error_dmls_unknown_notification_header,
                        R.string.dmusic_playback_error_dmls_unknown_notification_detail,
                        R.string.dmusic_playback_error_dmls_unknown_dialog_header,
                        R.string.dmusic_playback_error_dmls_unknown_dialog_detail,
                        -1,
                        -1,
                        -1);
            // External-storage-not-found texts, with no buttons.
            case SecondaryStorageNotFound:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_external_storage_not_found_toast),
                        R.string.dmusic_external_storage_not_found_notification_header,
                        R.string.dmusic_external_storage_not_found_notification_detail,
                        R.string.dmusic_external_storage_not_found_dialog_header,
                        R.string.dmusic_external_storage_not_found_dialog_detail,
                        -1,
                        -1,
                        -1);

            // The four station cases set only a toast. Every other id is -1, so the notification
            // texts, dialog header and button labels are null and the action ids are -1. The
            // dialog body is whatever StringId.getOrConvertStringId returns for -1.
            case StationNotFound:
                return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_prime_stations_playback_station_not_found),
                        -1, -1, -1, -1, -1, -1, -1 );
            case StationCannotStart:
                return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_prime_stations_playback_service_down_at_startup),
                        -1, -1, -1, -1, -1, -1, -1 );
            case StationCannotContinue:
                return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_prime_stations_playback_service_down),
                        -1, -1, -1, -1, -1, -1, -1 );
            case StationOutOfTracks:
                return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_prime_stations_playback_out_of_tracks),
                        -1, -1, -1, -1, -1, -1, -1 );
            // Uses the invalid-seed text as both toast and dialog body, with the media-player
            // notification texts and header. The 11-argument int-body form adds cancel id 9 and no
            // URI.
            case InvalidStationSeed:
                 return new PlaybackErrorInformation(context, context.getString(R.string.dmusic_playback_error_invalid_station_seed),
                        R.string.dmusic_playback_error_media_player_notification_header,
                        R.string.dmusic_playback_error_media_player_notification_detail,
                        R.string.dmusic_playback_error_media_player_dialog_header,
                        R.string.dmusic_playback_error_invalid_station_seed,
                        -1, -1, -1, NO_TEXT, 9);
            // Any kind not matched above gets only a could-not-stream toast, built in the same
            // shape as the station cases.
            default:
                return new PlaybackErrorInformation(context,
                        context.getString(R.string.dmusic_playback_error_could_not_stream_track),
                        -1,
                        -1,
                        -1,
                        -1,
                        -1,
                        -1,
                        -1);
        }
    }

    /**
     * Includes the toast, both notification texts, the dialog header and the body, but not button
     * labels, action ids or the URI. A null field prints as null inside the quotes, because string
     * concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "PlaybackErrorInformation{" + "mToastMessage='" + mToastMessage + '\''
                + ", mNotificationHeader='" + mNotificationHeader + '\''
                + ", mNotificationDetail='" + mNotificationDetail + '\'' + ", mDialogHeader='"
                + mDialogHeader + '\'' + ", mDialogBody='" + mDialogBody + '\'' + '}';
    }
}
