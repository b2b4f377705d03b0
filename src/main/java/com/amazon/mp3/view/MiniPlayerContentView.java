/*
 * Shows a mini-player row with the current item's title, subtitle, playback device name, artwork
 * and an enhanced-playback badge, filled in through the PlayerContentView setters. init inflates
 * the layout, caches the child views and observes the style sheet with the hosting activity as
 * lifecycle owner. Each time a sheet arrives, it is stored and initStyle reapplies fonts, the
 * optional stage layout and the badge icon. Every artwork setter first calls setArtworkAttributes,
 * which asks the app-UI playback controller for the current item to choose video or square sizing
 * before the image is set. setLoading swaps the text views with placeholder views.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.PlaybackInitiator;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.view.PlayerContentView;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.BitmapUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.CornerSizeKey;
import com.amazon.music.views.library.styles.keys.FontSizeKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.styles.ButtonSize;
import com.amazon.ui.foundations.styles.FontSize;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;
import com.amazon.ui.foundations.views.BaseImage;

public class MiniPlayerContentView extends LinearLayout implements PlayerContentView {
    private Context mContext;
    private TextView mTitle, mSubtitle, mDeviceName;
    private BaseImage mArtwork;
    private BaseButton mEnhancedBadge;
    private FrameLayout mMiniPlayerArtworkContainer;;
    private LinearLayout mMiniPlayerItemInfo;
    private ImageView mArtworkOverlay, mMinimizeIcon, mPlayingOnIcon;
    private View mTitlePlaceholder, mSubtitlePlaceholder;
    /**
     * Last status passed to setLoading; it starts true, matching a row that has no metadata yet.
     */
    private boolean mIsLoading = true;
    /**
     * Stays null until the first style sheet arrives, which is why setArtworkAttributes checks it
     * before applying the corner radius.
     */
    private StyleSheet mStyleSheet;

    public MiniPlayerContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        View.inflate(context, R.layout.mini_player_content_view, this);

        mTitle = findViewById(R.id.MiniPlayerTitle);
        mSubtitle = findViewById(R.id.MiniPlayerSubtitle);
        mDeviceName = findViewById(R.id.DeviceNameTextView);
        mPlayingOnIcon = findViewById(R.id.miniPlayerPlayingOnIcon);
        mTitlePlaceholder = findViewById(R.id.TitlePlaceHolder);
        mSubtitlePlaceholder = findViewById(R.id.SubtitlePlaceholder);
        mArtwork = findViewById(R.id.MiniPlayerArtwork);
        mEnhancedBadge = findViewById(R.id.MiniPlayerEnhancedBadge);
        mArtworkOverlay = findViewById(R.id.miniPlayerArtworkOverlay);
        mMinimizeIcon = findViewById(R.id.miniPlayerMinimize);
        mMiniPlayerArtworkContainer = findViewById(R.id.MiniPlayerArtworkContainer);
        mMiniPlayerItemInfo = findViewById(R.id.MiniPlayerItemInfo);

        // The cast requires the view to be created with a FragmentActivity context, or it throws
        // ClassCastException. The observer runs on every emission, so styling follows later style
        // sheet changes.
        StyleSheetProvider.getStyleSheet().observe((FragmentActivity) context, styleSheet -> {
            mStyleSheet = styleSheet;
            initStyle();
        });
    }

    private void initStyle() {
        FontUtil.INSTANCE.applyFontStyle(mTitle, mStyleSheet.getFontStyle(FontStyleKey.PRIMARY));
        FontUtil.INSTANCE.applyFontStyle(mSubtitle, mStyleSheet.getFontStyle(FontStyleKey.SECONDARY));

        FontUtil.INSTANCE.applyFontStyle(mDeviceName, mStyleSheet.getFontStyle(FontStyleKey.LABEL));

        // The stage layout needs both capabilities and a NowPlayingFragmentActivity host: it
        // enlarges and bolds the text, hides the artwork and gives the info column the full width.
        if(isStage() && isLyricsSharingEnabled() && mContext instanceof NowPlayingFragmentActivity) {
            FontSize fontSize = mStyleSheet.getFontSize(FontSizeKey.BODY_1);
            FontSize customFontSize = null;

            if (fontSize != null) {
                // Derives a custom size from BODY_1 using two spacer dimensions; if the sheet has
                // no BODY_1 size, the title and subtitle keep the sizes applied above.
                customFontSize = fontSize.copy(getResources().getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_15), getResources().getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_28));
                FontUtil.INSTANCE.applyFontSize(mTitle, customFontSize);
                FontUtil.INSTANCE.applyFontSize(mSubtitle, customFontSize);
            }
            // Passing the current typeface keeps the font family and only adds bold.
            mTitle.setTypeface(mTitle.getTypeface(), Typeface.BOLD);
            mSubtitle.setTypeface(mSubtitle.getTypeface(), Typeface.BOLD);
            mMiniPlayerArtworkContainer.setVisibility(GONE);

            // New params replace whatever the layout XML set, leaving only full width, wrapped
            // height and a left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_12), 0,0,0);
            mMiniPlayerItemInfo.setLayoutParams(layoutParams);
        }

        ButtonSize iconSize = mStyleSheet.getIconSize(IconSizeKey.TINY);
        Drawable drawable = AppCompatResources.getDrawable(mContext, com.amazon.music.find.R.drawable.ic_sparkle_svg);
        BaseButton.StyleBuilder styleBuilder = mStyleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.ACCENT);

        // The badge is styled only when the builder, drawable and icon size are all present;
        // otherwise it keeps its layout styling.
        if (styleBuilder != null && drawable != null && iconSize != null && iconSize.getIconSize() != null) {
            int size = iconSize.getIconSize();
            // Makes a square button of the icon size in every slot, so an icon size of 24 gives
            // ButtonSize(24, 24f, 24).
            iconSize = new ButtonSize(size, (float) size, size);
            styleBuilder.withIcon(drawable).withSize(iconSize).applyStyle(mEnhancedBadge);
        }
    }

    @Override
    public void setTitle(String title) {
        if (mTitle != null) {
            // The visible text drops the explicit label, but the content description keeps the
            // full title for accessibility.
            mTitle.setText(StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(title));
            mTitle.setContentDescription(title);

            // When marquee is used, a repeat limit of -1 scrolls indefinitely, and the selected
            // state is what starts the scrolling.
            if (AmazonApplication.getCapabilities().isAMConnectUXUpdateEnabled()) {
                mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mTitle.setFocusable(true);
                mTitle.setSingleLine(true);
                mTitle.setMarqueeRepeatLimit(-1);
                mTitle.setSelected(true);
            }
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (mSubtitle != null) {
            // The explicit label is stripped only for child users; the content description below
            // always keeps the original text.
            if (ChildUserUtil.INSTANCE.isChildUser(this.getContext())) {
                mSubtitle.setText(StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(subtitle));
            } else {
                mSubtitle.setText(subtitle);
            }
            mSubtitle.setContentDescription(subtitle);
        }
    }

    public void setDeviceName(String deviceName) {
        if (mDeviceName != null) {
            // A null or empty name hides the view without clearing its previous text.
            if (TextUtils.isEmpty(deviceName)) {
                mDeviceName.setVisibility(View.GONE);
            } else {
                mDeviceName.setText(deviceName);
                mDeviceName.setContentDescription(deviceName);
                mDeviceName.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setArtworkDrawable(Drawable drawable) {
        if (mArtwork != null) {
            // Attributes are applied before the image so the corner radius, scale type and size
            // are in place when it is drawn.
            setArtworkAttributes();

            mArtwork.setImage(drawable);
        }
    }

    public void setArtworkBitmap(Bitmap bitmap) {
        if (mArtwork != null) {
            setArtworkAttributes();
            mArtwork.setImage(BitmapUtil.convertBitmapToDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void setDefaultArtwork() {
        if (mArtwork != null) {
            setArtworkAttributes();

            mArtwork.setImage(mContext.getDrawable(com.amazon.music.find.R.drawable.placeholder));
        }
    }

    @Override
    public void setPlaybackInitiator(@Nullable final PlaybackInitiator playbackInitiator) {
        // Only ENHANCED_PLAYBACK shows the badge; null or any other initiator hides it.
        if (PlaybackInitiator.ENHANCED_PLAYBACK == playbackInitiator) {
            mEnhancedBadge.setVisibility(View.VISIBLE);
        } else {
            mEnhancedBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean status) {
        // While loading, title and subtitle are hidden behind placeholder views; false restores
        // them.
        mIsLoading = status;
        if (status) {
            mTitle.setVisibility(View.GONE);
            mSubtitle.setVisibility(View.GONE);
            mTitlePlaceholder.setVisibility(View.VISIBLE);
            mSubtitlePlaceholder.setVisibility(View.VISIBLE);
        } else {
            mTitlePlaceholder.setVisibility(View.GONE);
            mSubtitlePlaceholder.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            mSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes and styles the artwork for the item the app-UI controller is currently playing, not
     * for the image being set.
     */
    private void setArtworkAttributes() {
        MediaItem mediaItem = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
        // Without a context, the method returns before any styling or resizing.
        if (getContext() == null) {
            return;
        }

        if (mArtwork != null && mStyleSheet != null) {
            mArtwork.applyCornerRadius(mStyleSheet.getCornerSize(CornerSizeKey.SMALL));
        }

        ViewGroup.LayoutParams layoutParams = mArtwork.getLayoutParams();
        float aspectRatio;

        //Scale artwork view by aspect ratio
        if (MediaItemExtensions.isVideo(mediaItem)) {
            //Video artwork is 16:9
            aspectRatio = getResources().getFraction(com.amazon.music.find.R.fraction.aspect_ratio_16_9, 1, 1);
            mArtwork.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            //Audio artwork is 1:1
            aspectRatio = getResources().getFraction(com.amazon.music.find.R.fraction.aspect_ratio_1_1, 1, 1);
            mArtwork.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        mArtwork.setScalingFactor(aspectRatio);
        // Width is derived from the current layout height. For a 16:9 fraction and a height of 90
        // px, the width is 160 px; for 1:1 it stays 90.
        layoutParams.width = (int) (layoutParams.height * aspectRatio);
        mArtwork.setLayoutParams(layoutParams);
        // The overlay gets the same params object, so it always matches the artwork's size.
        mArtworkOverlay.setLayoutParams(layoutParams);
    }

    @Override
    public int getMinimizeViewVisibility() {
        // Reports the minimize icon alone; setMinimizeViewVisibility changes the overlay and the
        // icon together.
        return mMinimizeIcon.getVisibility();
    }

    public void setMinimizeViewVisibility(int visibility) {
        mArtworkOverlay.setVisibility(visibility);
        mMinimizeIcon.setVisibility(visibility);
    }

    public boolean isStage() {
        // Stage mode is the same as the immersive capability flag.
        return AmazonApplication.getCapabilities().isYAImmerseEnabled();
    }

    public boolean isLyricsSharingEnabled() {
        return AmazonApplication.getCapabilities().isLyricsSharingEnabled();
    }

}
