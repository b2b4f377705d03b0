/*
 * Wraps a ready-made invite for sharing: the caller supplies the message text, URL and title, and
 * the hooks return them nearly unchanged rather than building anything from the base URL. The URL
 * serves as both the link and the metrics entity id, typed as URL.
 */
package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for invites.
 */
public class InviteShareProvider extends ShareProvider {
    private final String mInviteMessage;
    private final String mInviteUrl;
    private final String mTitle;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param title title
     * @param inviteMessage invite message
     * @param inviteUrl invite URL
     * @param refMarkerSuffix Source ref marker suffix.
     */
    public InviteShareProvider(Context context, String source, String title, String inviteMessage, String inviteUrl, String refMarkerSuffix) {
        super(context, source, R.string.dmusic_context_share_invite, refMarkerSuffix, null);
        mTitle = title;
        mInviteMessage = inviteMessage;
        mInviteUrl = inviteUrl;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // Unlike the other providers here, the URL is parsed as given and not passed through
        // appendRefMarker, so this method does not apply the constructor's ref marker suffix.
        return Uri.parse(mInviteUrl);
    }

    @Override
    protected String getMessage() {
        // Message and subject are the same string, and the link is not appended, so any URL the
        // recipient should see has to be in the message text itself.
        return mInviteMessage;
    }

    @Override
    protected String getSubject() {
        return mInviteMessage;
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.URL;
    }

    @Override
    protected String getEntityId() {
        return mInviteUrl;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.INVITE;
    }

    @Override
    protected String getSubtitle() {
        // The constructor's title argument is returned as the subtitle; getTitle is not overridden
        // in this class.
        return mTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_invite);
    }

}
