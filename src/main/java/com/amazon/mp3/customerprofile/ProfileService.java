package com.amazon.mp3.customerprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import com.amazon.mp3.customerprofile.CustomerProfileService.Callback;
import com.amazon.mp3.customerprofile.CustomerProfileService.UpdateException.ImageReadClientError;
import com.amazon.mp3.customerprofile.CustomerProfileService.UpdateException.ImageUploadAuthenticationServerError;
import com.amazon.mp3.customerprofile.CustomerProfileService.UpdateException.ImageUploadClientError;
import com.amazon.mp3.customerprofile.CustomerProfileService.UpdateException.ImageUploadServerError;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.stability.StabilityManager;
import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.map.MAPCookiesUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.platform.graphql.generated.SocialProfileImageUploadFormQuery.FormField;
import com.amazon.music.platform.graphql.generated.SocialProfileImageUploadFormQuery.ProfileImageUploadForm;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Service responsible for uploading profile images either to the avatar service or to an upload form endpoint
 */

public final class ProfileService {

    /**
     * Class-level comment: both upload paths first fetch MAP cookies and then upload synchronously
     * on the thread that delivers the MAP callback. Every outcome reaches the caller's Callback
     * exactly once.
     */
    private static final String TAG  = "ProfileService";

    private final Context context;
    private final boolean nameUpdated;
    private final boolean statusUpdated;
    private final boolean shareListeningHistoryUpdated;

    public ProfileService(final Context context, final boolean nameUpdated, final boolean statusUpdated, final boolean shareListeningHistory) {
        this.context = context;
        this.nameUpdated = nameUpdated;
        this.statusUpdated = statusUpdated;
        this.shareListeningHistoryUpdated = shareListeningHistory;
    }


    /**
     * Method to upload a new avatar image
     *
     * @param imageUri The Uri of the image
     * @param callback The callback to handle the different cases
     * @param imageRotation The amount of rotation to perform on the image
     */
    public void updateAvatar(final Uri imageUri, final Callback callback, final int imageRotation) {
        Log.debug(TAG, "Initiating Avatar Service profile image update: " + imageUri.getPath());
        // The upload itself starts from AuthorizationCallback.onSuccess. If the cookie fetch
        // fails, the caller gets ImageUploadAuthenticationServerError and nothing is sent.
        MAPCookiesUtil.fetchCookies(new AuthorizationCallback(imageUri, callback, imageRotation), true);
    }

    /**
     * Method to upload a new avatar image with a form
     *
     * @param imageUri The Uri of the image
     * @param profileImageForm The form from the upload service
     * @param callback The callback to handle the different cases
     * @param imageRotation The amount of rotation to perform on the image
     */
    public void updateAvatar(final Uri imageUri,
                             ProfileImageUploadForm profileImageForm,
                             final Callback callback,
                             final int imageRotation) {
        Log.debug(TAG, "Initiating Firefly profile image update: " + imageUri.getPath());
        // Passing the form makes AuthorizationCallback pick the form-based overload instead of the
        // avatar service one.
        MAPCookiesUtil.fetchCookies(new AuthorizationCallback(imageUri, profileImageForm, callback, imageRotation), true);
    }

    /**
     * Method to upload a new avatar image using the given upload form
     *
     * @param cookie The cookie used for authentication
     * @param imageUri The Uri of the image
     * @param profileImageForm The form from the upload service
     * @param callback The callback to handle the different cases
     * @param imageRotation The amount of rotation to perform on the image
     */
    private void sendUploadRequest(final String cookie,
                                   final Uri imageUri,
                                   ProfileImageUploadForm profileImageForm,
                                   final Callback callback,
                                   final int imageRotation) {
        Log.debug(TAG, "Sending Firefly image upload request");
        final OkHttpClient client = UnifiedOkHttpClient.newBuilder()
                .eventListener(StabilityManager.Companion.getBugsnagOkHttpPlugin())
                .build();

        final HttpUrl url = HttpUrl.parse(profileImageForm.getUrl());
        RequestBody requestBody;

        // The image is read before any network call, so an unreadable content Uri fails fast with
        // ImageReadClientError.
        try {
            requestBody = generateFormData(imageUri, imageRotation);
        } catch (IOException ex) {
            Log.error(TAG, "Encountered IOException while reading image", ex.toString());
            callback.onError(ImageReadClientError.INSTANCE);
            return;
        }

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // Form fields are added in the order the form lists them, and the file part is appended
        // after them, so the file is always the last part of the body.
        for (FormField field : profileImageForm.getFormFields()) {
            multipartBodyBuilder.addFormDataPart(field.getKey(), field.getValue());
        }
        // The form's file field name serves as both the part name and the filename.
        multipartBodyBuilder.addFormDataPart(profileImageForm.getFileFieldName(),
                                      profileImageForm.getFileFieldName(),
                                      requestBody);


        final Request request = new Request.Builder()
                .url(url)
                .header("cookie", cookie)
                .header("Content-Type", "multipart/form-data")
                .post(multipartBodyBuilder.build())
                .build();

        try {
            // This is a blocking call that runs on the MAP callback thread. A file-scheme body is
            // only read here, so a missing file surfaces as ImageUploadClientError rather than
            // ImageReadClientError.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // Only the status code is used, so the body is closed at once to release the
            // connection.
            response.body().close();
            // Any status outside 200-299 is reported as a server error. An IOException, such as a
            // network failure or timeout, is reported as a client error.
            if (!response.isSuccessful()) {
                callback.onError(ImageUploadServerError.INSTANCE);
                return;
            }
        } catch (IOException ex) {
            Log.error(TAG, "Encountered IOException while uploading image", ex.toString());
            callback.onError(ImageUploadClientError.INSTANCE);
            return;
        }

        // The success metric is sent only after a 2xx response. No metric is sent for any failure
        // path.
        MetricsLogger.sendEvent(FlexEvent.builder("customerProfile").withFlexStr1("profile.update.photo.success").build());

        Log.debug(TAG, "Avatar successfully uploaded");
        callback.onSuccess();
    }

    /**
     * Method to upload a new avatar image with the help of the avatar service
     *
     * @param cookie The cookie used for authentication
     * @param imageUri The Uri of the image
     * @param callback The callback to handle the different cases
     * @param imageRotation The amount of rotation to perform on the image
     */
    private void sendUploadRequest(final String cookie,
                                   final Uri imageUri,
                                   final Callback callback,
                                   final int imageRotation) {
        Log.debug(TAG, "Sending Avatar Service image upload request");
        final OkHttpClient client = UnifiedOkHttpClient.newBuilder()
                .eventListener(StabilityManager.Companion.getBugsnagOkHttpPlugin())
                .build();

        final HttpUrl url = HttpUrl.parse(EndpointsProvider.get().getProfileAvatarServiceEndpoint());
        RequestBody requestBody;

        try {
            requestBody = generateFormData(imageUri, imageRotation);
        } catch (IOException ex) {
            Log.error(TAG, "Encountered IOException while reading image", ex.toString());
            callback.onError(ImageReadClientError.INSTANCE);
            return;
        }

        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatar", "avatar", requestBody)
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .header("cookie", cookie)
                .header("x-requested-with", "XMLHttpRequest")
                .post(multipartBody)
                .build();

        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            response.body().close();
            if (!response.isSuccessful()) {
                callback.onError(ImageUploadServerError.INSTANCE);
                return;
            }
        } catch (IOException ex) {
            Log.error(TAG, "Encountered IOException while uploading image", ex.toString());
            callback.onError(ImageUploadClientError.INSTANCE);
            return;
        }

        MetricsLogger.sendEvent(FlexEvent.builder("customerProfile").withFlexStr1("profile.update.photo.success").build());

        Log.debug(TAG, "Avatar successfully uploaded");
        callback.onSuccess();
    }

    /**
     * Converts a Uri to a request body holding the image data
     *
     * @param imageUri The Uri of the image
     * @param imageRotation The amount of rotation to perform on the image
     * @return The request body of the image
     */
    private RequestBody generateFormData(final Uri imageUri, final int imageRotation) throws IOException {
        RequestBody requestBody;
        // Content Uris are decoded, rotated and re-encoded as JPEG. Any other scheme is treated as
        // a file path and uploaded byte for byte, ignoring imageRotation.
        if ("content".equals(imageUri.getScheme())) {
            byte[] bitmapData = retrieveFileData(imageUri, imageRotation);
            // The declared type matches the JPEG re-encoding above.
            String mimeType = "image/jpeg";
            final MediaType mediaType = MediaType.parse(mimeType);
            requestBody = RequestBody.create(mediaType, bitmapData);
        } else {
            final File file = new File(imageUri.getPath());
            String ext = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
            // The extension is lowercased because the MimeTypeMap lookup is case-sensitive, so
            // "PHOTO.JPG" must become "jpg".
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            final MediaType mediaType = type != null ? MediaType.parse(type) : null;
            // The file is not read now. It is streamed when the request body is written.
            requestBody = RequestBody.create(mediaType, file);
        }

        return requestBody;
    }

    private byte[] retrieveFileData(final Uri imageUri, final int imageRotation) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The full-resolution image is decoded into memory before rotating.
        Bitmap selectedImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

        Matrix matrix = new Matrix();
        // The rotation is in degrees. For example, 90 turns a 4000x3000 image into 3000x4000,
        // because createBitmap sizes the result to the rotated bounds.
        matrix.preRotate(imageRotation);

        Bitmap rotImg = Bitmap.createBitmap(selectedImage,
                0,
                0,
                selectedImage.getWidth(),
                selectedImage.getHeight(),
                matrix,
                true);

        // JPEG quality ranges from 0 to 100. At 70 the upload is smaller than the original, at
        // some loss of quality.
        rotImg.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

        return outputStream.toByteArray();
    }

    /**
     * Used to retrieve the session cookies provided by MAP before starting the upload
     */
    private class AuthorizationCallback extends MAPCookiesCallback {

        private Uri imageUri;
        private Callback callback;
        private int imageRotation;
        /**
         * When this stays null, onSuccess routes the upload to the avatar service endpoint.
         */
        private ProfileImageUploadForm profileImageForm = null;

        AuthorizationCallback(final Uri imageUri, final Callback callback, final int imageRotation) {
            super(context);
            this.imageUri = imageUri;
            this.callback = callback;
            this.imageRotation = imageRotation;
        }

        AuthorizationCallback(final Uri imageUri, ProfileImageUploadForm profileImageForm, final Callback callback, final int imageRotation) {
            super(context);
            this.imageUri = imageUri;
            this.callback = callback;
            this.imageRotation = imageRotation;
            this.profileImageForm = profileImageForm;
        }

        @Override
        public void onError(final Bundle bundle) {
            Log.error(TAG, "Error encountered while retrieving authorization from MAP");
            // The base callback handling runs before the caller is told about the failure.
            super.onError(bundle);
            callback.onError(ImageUploadAuthenticationServerError.INSTANCE);
        }

        @Override
        public void onSuccess(final Bundle bundle) {
            Log.debug(TAG, "Successfully retrieved authorization from MAP");
            super.onSuccess(bundle);

            // The cookie is always taken for the avatar service endpoint, even when the form path
            // uploads to the form's own URL.
            String cookie = CookieManager.getInstance().getCookie(EndpointsProvider.get().getProfileAvatarServiceEndpoint());
            if (profileImageForm != null) {
                sendUploadRequest(cookie, imageUri, profileImageForm, callback, imageRotation);
            } else {
                sendUploadRequest(cookie, imageUri, callback, imageRotation);
            }
        }
    }
}
