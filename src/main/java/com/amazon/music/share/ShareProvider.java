/*
 * Base class for sharing one entity. Subclasses supply its id, id type, link, message, subject and
 * provider type, and may override the optional hooks that return null by default. startShare picks
 * the in-app share sheet only when the subclass sets mCustomShareSupported and the feature gate is
 * on; otherwise it uses the system chooser. Both paths first emit a SELECT_SHARE event, and a
 * custom path that falls back calls startDefaultShare, which emits it again without a page type.
 * One ref marker, fixed at construction, is shared by every event, by the ShareableContent and by
 * links built with appendRefMarker.
 */
package com.amazon.music.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.featuregaing.ShareFeatureGating;
import com.amazon.music.share.menu.ShareableContent;
import com.amazon.music.share.menu.SharingFragment;
import com.amazon.music.share.menu.SharingFragmentV2;
import com.amazon.music.share.menu.data.PersonalInsightType;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.net.URL;
import java.util.List;

public abstract class ShareProvider {
  private static final String TAG = ShareProvider.class.getSimpleName();

  /**
   * The custom sheet needs this to be a FragmentActivity or a ContextThemeWrapper directly around
   * one; any other context makes startCustomShare fall back to the chooser.
   */
  private final Context mContext;

  /**
   * False unless a subclass sets it; it is needed together with the feature gate for the custom
   * sheet.
   */
  protected boolean mCustomShareSupported;
  /**
   * Authority for getBaseUrl, always combined with the https scheme.
   */
  private final String mDomainName;
  /**
   * Private and not reassigned in this class, so startDefaultShare takes the branch that sends
   * metrics through ShareIntentReceiver.
   */
  private boolean mIncludeChooserDetailMetrics = true;

  /**
   * May be null; it reaches the share sheet only if isValidUrl accepts it.
   */
  private final String mImageUrl;
  private final String mRefMarker;
  /**
   * String resource ID used as the chooser title and passed on to the share sheet.
   */
  private final int mShareTextId;

  /**
   * The ref marker always starts with dm_sh_: a manual marker abc gives dm_sh_abc, and a null one
   * gets a fresh value from SharingGuidGenerator, so each such instance has its own marker.
   */
  protected ShareProvider(Context context, String domainName, int shareTextId, String imageUrl, String manualRefMarker) {
    this.mContext = context;
    this.mDomainName = domainName;
    this.mShareTextId = shareTextId;
    if (manualRefMarker == null) {
      StringBuilder append = new StringBuilder().append("dm_sh_");
      SharingGuidGenerator currGuid = new SharingGuidGenerator(25);
      this.mRefMarker = append.append(currGuid.next()).toString();
    } else {
      this.mRefMarker = "dm_sh_" + manualRefMarker;
    }
    this.mImageUrl = imageUrl;
  }

  /**
   * No image, and a generated ref marker.
   */
  protected ShareProvider(Context context, String domainName, int shareTextId) {
    this(context, domainName, shareTextId, null, null);
  }

  protected String getImageUrl() {
    return this.mImageUrl;
  }

  /**
   * Matches by constant name, so TRACK maps to EntityType.TRACK if that constant exists. A missing
   * name, or a null provider type whose toString throws, falls to UNKNOWN.
   */
  protected EntityType getEntityType() {
    try {
      return EntityType.valueOf(getShareProviderType().toString());
    } catch (Exception e) {
      return EntityType.UNKNOWN;
    }
  }

  protected Uri appendRefMarker(Uri uri) {
    return uri.buildUpon().appendQueryParameter("ref", this.mRefMarker).build();
  }

  protected Uri getBaseUrl() {
    return new Uri.Builder().scheme("https").authority(this.mDomainName).build();
  }

  protected String getString(int i) {
    return this.mContext.getString(i);
  }

  protected Context getContext() {
    return this.mContext;
  }

  /**
   * Without a page type, the SELECT_SHARE event omits it.
   */
  public void startShare() {
    startShare(null);
  }

  public void startShare(PageType pageType) {
    if (this.mCustomShareSupported && ShareFeatureGating.IS_CUSTOM_SHARE_MENU_ENABLED.isEnabled()) {
      startCustomShare(pageType);
    } else {
      startDefaultShare(pageType);
    }
  }

  /**
   * Sends the message as plain text through ACTION_SEND inside a system chooser titled by
   * mShareTextId.
   */
  public void startDefaultShare(PageType pageType) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", getMessage());

    Intent intent2;

    emitSelectShareEvent(pageType);
    // On this path the SHARE event is sent later by ShareIntentReceiver, once the chosen target is
    // known. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
    // extras with those of the latest share. It is mutable so the chooser can add the chosen target.
    if (this.mIncludeChooserDetailMetrics) {
      Intent shareIntentIntent = new Intent(this.mContext, ShareIntentReceiver.class);
      shareIntentIntent.putExtra("ENTITY_ID_TYPE", getEntityIdType().toString());
      shareIntentIntent.putExtra("ENTITY_ID", getEntityId());
      shareIntentIntent.putExtra("ENTITY_TYPE", getEntityType().toString());
      shareIntentIntent.putExtra("REF_MARKER", this.mRefMarker);
      intent2 = Intent.createChooser(intent,
          this.mContext.getString(this.mShareTextId),
          PendingIntent.getBroadcast(this.mContext, 0, shareIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
    } else {
      // No chooser callback here, so the chosen target is unknown and only a generic SHARE is
      // sent, at once, before the chooser opens.
      intent2 = Intent.createChooser(intent, this.mContext.getString(this.mShareTextId));
      // valueOf of getEntityType().toString() returns the same constant; it is a round trip.
      UiClickEvent event = UiClickEvent.builder(ActionType.SHARE).withEntityIdType(getEntityIdType()).withEntityId(getEntityId()).withEntityType(EntityType.valueOf(getEntityType().toString())).withRefMarker(this.mRefMarker).build();
      MetricsHolder.getManager().handleEvent(event);
    }

    this.mContext.startActivity(intent2);
  }

  /**
   * Falls back to the chooser when no FragmentManager can be found. The try covers only posting to
   * the main looper; the lambda runs later there, so an exception inside it surfaces on the main
   * thread instead of reaching this catch. The V2 gate is read when the lambda runs, not when it
   * is posted.
   */
  public void startCustomShare(PageType pageType) {
    emitSelectShareEvent(pageType);
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager == null) {
      Log.w(TAG, "Error displaying custom share menu. Fragment null");
      startDefaultShare(null);
      return;
    }
    try {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (ShareFeatureGating.IS_CUSTOM_SHARE_SHEET_V2_ENABLED.isEnabled()) {
          showSharingFragmentV2(fragmentManager);
        } else {
          showSharingFragment(fragmentManager);
        }
      });
    } catch (Exception e) {
      Log.w(TAG, "Error displaying custom Share Sheet;" + e.getMessage());
      startDefaultShare(null);
    }
  }

  /**
   * The sheet reads its content from the arguments bundle under the ShareableContent key; the tag
   * lets the FragmentManager find the dialog later.
   */
  private void showSharingFragment(FragmentManager fragmentManager) {
    SharingFragment sharingFragment = new SharingFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.amazon.music.share.menu.ShareableContent", createShareableContent());
    sharingFragment.setArguments(bundle);
    sharingFragment.show(fragmentManager, "com.amazon.music.share.menu.ShareSheetTag");
  }

  /**
   * Same bundle as the first sheet, under a different tag, plus the lyrics card subject, which is
   * null unless a subclass overrides the hook.
   */
  private void showSharingFragmentV2(FragmentManager fragmentManager) {
    SharingFragmentV2 sharingFragmentV2 = new SharingFragmentV2();
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.amazon.music.share.menu.ShareableContent", createShareableContent());
    sharingFragmentV2.setArguments(bundle);
    sharingFragmentV2.show(fragmentManager, "com.amazon.music.share.menu.ShareSheetV2");
    sharingFragmentV2.openLyricsCardSelectionFragmentSubject(getOpenLyricsCardSelectionFragmentSubject());
  }

  /**
   * Unwraps at most one ContextThemeWrapper level; deeper wrapping or a non-activity base returns
   * null.
   */
  @Nullable
  private FragmentManager getFragmentManager() {
    FragmentManager fragmentManager = null;
    if ((this.mContext instanceof FragmentActivity)) {
      fragmentManager = ((FragmentActivity) this.mContext).getSupportFragmentManager();
    } else if ((this.mContext instanceof ContextThemeWrapper)
        && (((ContextThemeWrapper) this.mContext).getBaseContext() instanceof FragmentActivity)) {
      fragmentManager = ((FragmentActivity) ((ContextThemeWrapper) this.mContext).getBaseContext()).getSupportFragmentManager();
    }
    return fragmentManager;
  }

  /**
   * Page type is set only when given, so startShare() and the fallback paths send events without
   * one.
   */
  protected void emitSelectShareEvent(PageType pageType) {
    UiClickEvent.Builder builder = UiClickEvent.builder(ActionType.SELECT_SHARE)
        .withEntityIdType(getEntityIdType())
        .withEntityId(getEntityId())
        .withEntityType(EntityType.valueOf(getEntityType().toString()))
        .withRefMarker(this.mRefMarker);

    if (pageType != null) {
      builder.withPageType(pageType);
    }
    UiClickEvent event = builder
        .build();
    MetricsHolder.getManager().handleEvent(event);
  }

  /**
   * Snapshot of every subclass hook at the moment the sheet opens. getLink must not return null,
   * since toString is called on it; the optional hooks may return null.
   */
  private ShareableContent createShareableContent() {
    ShareableContent shareableContent = new ShareableContent();
    shareableContent.setContentType(getEntityTypeString());
    shareableContent.setRef(this.mRefMarker);
    shareableContent.setTitle(getTitle());
    shareableContent.setSubtitle(getSubtitle());
    shareableContent.setSubject(getSubject());
    shareableContent.setMessage(getMessage());
    shareableContent.setEntityId(getEntityId());
    shareableContent.setPrivateEntityId(getPrivateEntityId());
    shareableContent.setEntityIdType(EntityIdType.valueOf(getEntityIdType().toString()));
    shareableContent.setEntityType(getEntityType());
    shareableContent.setShareTextId(this.mShareTextId);
    shareableContent.setLyrics(getLyrics());
    // An invalid or null image URL leaves the image unset rather than passing a bad value.
    if (isValidUrl(getImageUrl())) {
      shareableContent.setImage(getImageUrl());
    }
    shareableContent.setUrl(getLink().toString());
    shareableContent.setShareCardsBackgroundBitmaps(getBackgroundBitmaps());
    shareableContent.setPersonalInsightType(getPersonalInsightType());
    return shareableContent;
  }

  public static boolean isValidUrl(String urlString) {
    if (urlString == null) {
      return false;
    }
    try {
      new URL(urlString).toURI();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Optional hooks from here down default to null; subclasses override only what their content
   * type needs.
   */
  protected List<Bitmap> getBackgroundBitmaps() {
    return null;
  }

  protected abstract String getEntityId();

  protected abstract EntityIdType getEntityIdType();

  protected String getEntityTypeString() {
    return null;
  }

  protected abstract Uri getLink();

  protected List<String> getLyrics() {
    return null;
  }

  protected abstract String getMessage();

  protected PublishSubject<Integer> getOpenLyricsCardSelectionFragmentSubject() {
    return null;
  }

  protected PersonalInsightType getPersonalInsightType() {
    return null;
  }

  protected String getPrivateEntityId() {
    return null;
  }

  /**
   * Its constant name decides the EntityType through getEntityType.
   */
  protected abstract ShareProviderType getShareProviderType();

  protected abstract String getSubject();

  protected String getSubtitle() {
    return null;
  }

  protected String getTitle() {
    return null;
  }

  /**
   * Each constant's name is matched against EntityType in getEntityType; a name with no matching
   * EntityType ends up as UNKNOWN in metrics.
   */
  public enum ShareProviderType {
    ALBUM,
    ARTIST,
    PLAYLIST,
    STATION,
    TRACK,
    USER_PLAYLIST,
    CUSTOMER_PROFILE,
    VIDEO,
    PODCAST_SHOW,
    PODCAST_EPISODE,
    PODCAST_BITE,
    INVITE,
    PERSONAL_INSIGHT
  }
}
