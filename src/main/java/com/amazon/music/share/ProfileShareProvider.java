/*
 * Describes a customer profile for sharing. The link comes from an explicit profile URL when one
 * is given, otherwise from a "profiles" path on the base URL keyed by the profile key; in both
 * cases a ref marker is appended. The message is just that link text, the profile name serves as
 * subject and title, the image URL is exposed for display, and the profile key is the ASIN-typed
 * entity id.
 */
package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.share.featuregaing.ShareFeatureGating;

/**
 * ShareProvider for customer profiles.
 */
public class ProfileShareProvider extends ShareProvider {

    private final String mProfileKey;
    private final String mProfileName;
    private final String mProfileImage;
    private final String mProfileUrl;

    /**
     * Constructor.
     * @param context Context.
     * @param profileKey Profile key.
     * @param profileUrl URL for the profile page
     */
    public ProfileShareProvider(Context context, String source, String profileKey, String profileName, String profileImage, String profileUrl) {
        // Uses the three-argument base constructor, so no ref marker suffix is passed from here.
        super(context, source, R.string.dmusic_context_share_profile);
        mProfileKey = profileKey;
        mProfileName = profileName;
        mProfileImage = profileImage;
        mProfileUrl = profileUrl;
        // Custom share follows the profile-sharing gate, read once here; a later toggle does not
        // change an existing instance.
        mCustomShareSupported = ShareFeatureGating.PROFILE_SHARING.isEnabled();
    }

    @Override
    protected Uri getLink() {
        Uri linkUri;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the built path.
        if (!TextUtils.isEmpty(mProfileUrl)) {
            linkUri = Uri.parse(mProfileUrl);
        } else {
            // For example, key "k1" gives base URL + /profiles/k1.
            linkUri = getBaseUrl().buildUpon()
                .appendPath("profiles")
                .appendPath(mProfileKey)
                .build();
        }
        return appendRefMarker(linkUri);
    }

    @Override
    protected String getMessage() {
        // The message carries only the link, with no name or other text.
        return getLink().toString();
    }

    @Override
    protected String getSubject() {
        return mProfileName;
    }

    @Override
    protected String getTitle() {
        return mProfileName;
    }

    @Override
    protected String getImageUrl() {
        return mProfileImage;
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mProfileKey;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.CUSTOMER_PROFILE;
    }
}
