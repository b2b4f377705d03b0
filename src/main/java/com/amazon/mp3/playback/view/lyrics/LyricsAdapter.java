/*
 * Supplies a lyrics RecyclerView with one row per lyrics line, followed by an attribution row
 * whenever the attribution text is non-empty. A line whose text is exactly "..." becomes an
 * interlude row with an equalizer icon instead of text. How rows are bound depends on adapter
 * state that callers change: the current line position, the playing flag, the full-screen and
 * selection-screen flags, and the style sheet. Of the setters, only updateLyrics and setStyleSheet
 * call notifyDataSetChanged themselves. After the current line's row is laid out, its height is
 * posted to an optional listener. Row clicks go to an optional line click listener.
 */
package com.amazon.mp3.playback.view.lyrics;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;
import com.amazon.mp3.playback.OnLyricsLineClickListener;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.AlphaKey;
import com.amazon.music.views.library.styles.keys.ColorKey;
import com.amazon.music.views.library.styles.keys.FontSizeKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.LandscapeType;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.music.views.library.views.PlayNotificationIcon;
import com.amazon.ui.foundations.styles.ButtonSize;
import com.amazon.ui.foundations.styles.FontSize;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.utils.LayoutParamUtils;
import com.amazon.ui.foundations.utils.ScreenUtil;

/**
 * Adapter for the lyrics RecyclerView
 *
 */
public class LyricsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Lyrics mLyrics;
    private String mAttribution;
    private final Context mContext;
    /**
     * -1 matches no row position, so no row gets current-line styling or a height callback until a
     * caller sets a real position.
     */
    private int mCurrentLinePosition = -1;
    private boolean mIsPlaying = false;
    private boolean mIsFullScreen = false;
    private boolean mIsLyricsSelectionScreen = false;
    /**
     * Default-constructed Lyrics handed to updateLyrics by updateNoLyrics, so mLyrics stays
     * non-null in that path.
     */
    private final Lyrics EMPTY_LYRICS = new Lyrics();
    private StyleSheet mStyleSheet;
    private OnLyricsLineClickListener mOnLyricsLineClickListener;
    private OnCurrentLineHeightUpdatedListener mOnCurrentLineHeightUpdatedListener;

    /**
     * The ordinals of these constants are the view type ints returned by getItemViewType, and they
     * are decoded back with values()[...] in onCreateViewHolder and onBindViewHolder.
     */
    private enum ITEM_TYPE {
        LINE,
        ATTRIBUTION,
        INTERLUDE
    }

    public LyricsAdapter(Context context, Lyrics lyrics, StyleSheet styleSheet, boolean isFullScreen, boolean isLyricsSelectionScreen) {
        mContext = context;
        mStyleSheet = styleSheet;
        mIsFullScreen = isFullScreen;
        mIsLyricsSelectionScreen = isLyricsSelectionScreen;
        setLyrics(lyrics);
    }

    /**
     * mLyrics is assigned first because prepareSourceString reads it. A null lyrics object leaves
     * the attribution empty, and getItemCount then reports zero rows.
     */
    private void setLyrics(Lyrics lyrics) {
        mLyrics = lyrics;

        if (mLyrics != null) {
            // createAttributionLine appends a trailing newline in every case, so for non-null
            // lyrics mAttribution is never empty and the attribution row is always counted.
            mAttribution = createAttributionLine(getCSV(mLyrics.getCopyrights()), getCSV(mLyrics.getWriter()), prepareSourceString());
        } else {
            mAttribution = "";
        }
    }

    public void updateNoLyrics() {
        updateLyrics(EMPTY_LYRICS);
    }

    public void updateLyrics(Lyrics lyrics) {
        setLyrics(lyrics);
        notifyDataSetChanged();
    }

    public int getCurrentLinePosition() {
        return mCurrentLinePosition;
    }

    /**
     * Does not notify the adapter, so already bound rows keep their old styling until the caller
     * triggers a rebind.
     */
    public void setCurrentLinePosition(int currentLinePosition) {
        mCurrentLinePosition = currentLinePosition;
    }

    /**
     * Also does not notify; interlude icons only pick up the new value when they are rebound.
     */
    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    public void setStyleSheet(StyleSheet styleSheet) {
        mStyleSheet = styleSheet;
        notifyDataSetChanged();
    }

    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int iTemType) {
        // Reverses the ordinal encoding from getItemViewType. LINE and ATTRIBUTION share
        // TextViewHolder and differ only in the inflated layout.
        final ITEM_TYPE itemType = ITEM_TYPE.values()[iTemType];
        final View view = getView(itemType, viewGroup);
        RecyclerView.ViewHolder viewHolder = null;

        switch (itemType) {
            case LINE:
            case ATTRIBUTION:
                viewHolder = new TextViewHolder((LyricsLineContainer) view);
                break;
            case INTERLUDE:
                InterludeViewHolder interludeViewHolder = new InterludeViewHolder((LyricsLineContainer) view);
                viewHolder = interludeViewHolder;
                // The equalizer's size and colour are applied once, at holder creation, using the
                // style sheet present then; binding does not reapply them.
                initEqualizerView(interludeViewHolder.getEqualizerView());
                break;
            default:
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, and the instanceof checks skip binding if
        // the holder does not match that type.
        final ITEM_TYPE itemType = ITEM_TYPE.values()[getItemViewType(position)];

        switch (itemType) {
            case LINE:
                if (holder instanceof TextViewHolder) {
                    bindLineView((TextViewHolder) holder, position);
                }
                break;
            case ATTRIBUTION:
                if (holder instanceof TextViewHolder) {
                    bindAttributionView((TextViewHolder) holder);
                }
                break;
            case INTERLUDE:
                if (holder instanceof InterludeViewHolder) {
                    bindInterludeView((InterludeViewHolder) holder, position);
                }
                break;
            default:
        }

        // Margins are applied after content binding for every row type, including attribution
        // rows.
        setVerticalMarginForItemView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        if (mLyrics == null) {
            return 0;
        }
        int size = mLyrics.getLines().size();
        // Example: 10 lines with non-empty attribution give 11 rows, and position 10 is the
        // attribution row.
        return mAttribution.isEmpty() ? size : size + 1;
    }

    public View getView(final ITEM_TYPE itemType, final ViewGroup parent) {
        int resource = 0;
        switch (itemType) {
            case LINE:
                resource = R.layout.view_lyrics_line_text;
                break;
            case ATTRIBUTION:
                resource = R.layout.view_attribution_line;
                break;
            case INTERLUDE:
                resource = R.layout.view_interlude_line;
                break;
            default:
        }
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates without attaching, because RecyclerView adds the view to the parent itself. The
        // parent is still passed so the layout's params are resolved against it.
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public int getItemViewType(final int position) {
        // mLyrics is read without a null check. This relies on getItemCount returning 0 when
        // lyrics are null, so that no position is ever queried.
        if (position >= mLyrics.getLines().size()) {
            return ITEM_TYPE.ATTRIBUTION.ordinal();
        }
        // Only an exact "..." counts as an interlude. For example, "... " with a trailing space or
        // a single ellipsis character is bound as an ordinary line.
        return "...".equals(mLyrics.getLines().get(position).getLine()) ? ITEM_TYPE.INTERLUDE.ordinal() : ITEM_TYPE.LINE.ordinal();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears the item view's click listener and restores its alpha, so a reused view does not
        // carry over another row's handler or dimming.
        super.onViewRecycled(holder);
        View itemView = holder.itemView;
        itemView.setOnClickListener(null);

        if (itemView instanceof LyricsLineContainer) {
            ((LyricsLineContainer) itemView).resetAlpha();
        }
    }

    public void setOnCurrentLineHeightUpdatedListener(OnCurrentLineHeightUpdatedListener listener) {this.mOnCurrentLineHeightUpdatedListener = listener;}
    public void setOnLyricsLineClickListener(OnLyricsLineClickListener listener) {
        mOnLyricsLineClickListener = listener;
    };

    private void bindInterludeView(@NonNull InterludeViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        final LyricsLine line = mLyrics.getLines().get(position);
        final boolean isCurrentLine = (position == mCurrentLinePosition);
        if (isCurrentLine) {
            // Posting defers the read until queued layout work has run, so the measured height
            // reflects this row's bound content.
            holder.itemView.post(() -> updateCurrentLineHeight(holder.itemView.getMeasuredHeight()));
        }

        if (mStyleSheet != null) {
            // GLASS_4 is used as the dimmed alpha for the interlude row. With no style sheet,
            // holder.bindInterludeView is skipped entirely, so the icon's playing state is not
            // updated.
            Float alpha = mStyleSheet.getAlpha(AlphaKey.GLASS_4);
            holder.bindInterludeView(isCurrentLine, mIsPlaying, alpha);
        }

        // Interlude clicks report a null view, unlike text lines, which pass their TextView.
        holder.itemView.setOnClickListener(v ->  {
            if (mOnLyricsLineClickListener != null) {
                mOnLyricsLineClickListener.onLyricsLineClicked(line, position, null);
            }
        });
    }

    private void bindAttributionView(@NonNull TextViewHolder holder) {
        if (holder == null) {
            return;
        }
        TextView textView = holder.getLyricsTextView();
        if (textView != null) {
            // The attribution text starts and ends with a newline, which adds a blank line above
            // and below the entries.
            textView.setText(mAttribution);
            applyTextViewWithFontStyleKey(textView, FontStyleKey.TERTIARY);
        }
    }

    private void bindLineView(@NonNull TextViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        final LyricsLine line = mLyrics.getLines().get(position);
        TextView textView = holder.getLyricsTextView();
        if (textView == null) {
            return;
        }
        textView.setText(line.getLine());

        if (mStyleSheet != null) {
            applyTextViewWithFontStyleKey(textView, getFontStyleKey(position));

            // On the selection screen, each line's selected flag drives the selected state, the
            // background and the text colour. Because both branches set all three, a recycled view
            // never keeps a previous row's selection look.
            if (mIsLyricsSelectionScreen) {
                if (line.isLineSelected()) {
                    textView.setSelected(true);
                    setSelectedLineBackground(textView);
                } else {
                    textView.setSelected(false);
                    setUnSelectedLineBackground(textView);
                }
            }

            final LyricsLineContainer lyricsLineContainer = holder.getLyricsLineContainer();
            if (lyricsLineContainer != null) {
                // The current line, and every line on the selection screen, is fully opaque. Other
                // lines are dimmed with GLASS_4 in full screen and GLASS_3 otherwise.
                if (position == mCurrentLinePosition || mIsLyricsSelectionScreen) {
                    lyricsLineContainer.setViewAlpha(1f);
                } else {
                    applyLyricsLineContainerWithAlphaKey(lyricsLineContainer,
                            mIsFullScreen ? AlphaKey.GLASS_4 : AlphaKey.GLASS_3 );
                }
            }

            // Outside full screen, only the left padding is replaced with the MEDIUM spacer; the
            // other three paddings are read back and kept.
            if (!mIsFullScreen) {
                Integer textPadding = mStyleSheet.getSpacerInPixels(SpacerKey.MEDIUM);
                if (textPadding != null) {
                    textView.setPadding(textPadding, textView.getPaddingTop(),
                            textView.getPaddingRight(), textView.getPaddingBottom());
                }
            }
        }

        // Set even when there is no style sheet: lines are centred in full screen and aligned to
        // the end edge otherwise.
        textView.setGravity(mIsFullScreen ? Gravity.CENTER : Gravity.END);

        if (position == mCurrentLinePosition) {
            textView.post(() -> updateCurrentLineHeight(textView.getMeasuredHeight()));
        }

        // For text lines the listener sits on the TextView. onViewRecycled clears only the item
        // view's listener, so this one is replaced on the next bind.
        textView.setOnClickListener(v ->  {
            if (mOnLyricsLineClickListener != null) {
                mOnLyricsLineClickListener.onLyricsLineClicked(line, position, textView);
            }
        });
    }

    /**
     * Example: in full screen or tablet landscape, the current line uses HEADLINE_3 and the others
     * HEADLINE_4; otherwise the current line uses HEADLINE_4 and the others PRIMARY.
     * applyTextViewWithFontStyleKey can still override this key.
     */
    private FontStyleKey getFontStyleKey(int position) {
        if (position == mCurrentLinePosition) {
            return (mIsFullScreen || isTabletLandscape(mStyleSheet)) ? FontStyleKey.HEADLINE_3 : FontStyleKey.HEADLINE_4;
        } else {
            return (mIsFullScreen || isTabletLandscape(mStyleSheet)) ? FontStyleKey.HEADLINE_4 : FontStyleKey.PRIMARY;
        }
    }

    /**
     * Without a style sheet this falls back to whether the screen is in landscape, tablet or not.
     */
    private boolean isTabletLandscape(final StyleSheet styleSheet) {
        if (styleSheet == null) {
            return ScreenUtil.INSTANCE.isLandscape(mContext);
        } else {
            final LandscapeType landscapeType = styleSheet.getLandscapeType(mContext);
            return landscapeType.equals(LandscapeType.TABLET_LANDSCAPE);
        }
    }

    private void initEqualizerView(PlayNotificationIcon equalizerView) {
        if(null == mStyleSheet || equalizerView == null){
            return;
        }
        // The MEDIUM icon size is passed as both the width and the height to LayoutParamUtils, so
        // the equalizer is square.
        ButtonSize buttonSize = mStyleSheet.getIconSize(IconSizeKey.MEDIUM);
        if(buttonSize != null) {
            final Integer buttonIconSize = buttonSize.getIconSize();
            if (null != buttonIconSize) {
                LayoutParamUtils.INSTANCE.setLayoutMargins(equalizerView,
                        buttonIconSize, buttonIconSize,
                        false, null, null, null, null);
            }
        }
        final Integer playIconColor = mStyleSheet.getColor(ColorKey.COLOR_PRIMARY);
        if (null != playIconColor) {
            equalizerView.setColorFilter(playIconColor);
        }
    }

    /**
     * Selected lines get the selected_bg drawable and the primary text colour.
     */
    public void setSelectedLineBackground(@NonNull TextView textView) {
        textView.setBackgroundResource(R.drawable.selected_bg);
        textView.setTextColor(mContext.getColor(com.amazon.music.find.R.color.primary));
    }

    /**
     * Unselected lines get a transparent background and the dimmer primary_glass_4 text colour.
     */
    public void setUnSelectedLineBackground(@NonNull TextView textView) {
        textView.setBackgroundColor(mContext.getResources().getColor(com.amazon.music.find.R.color.transparent));
        textView.setTextColor(mContext.getColor(com.amazon.music.find.R.color.primary_glass_4));
    }
    private void applyTextViewWithFontStyleKey(TextView textView, FontStyleKey fontStyleKey) {
        if(mStyleSheet == null) {
            return;
        }

        // When the capability flag is on, every text row, attribution included, uses LYRICS_XRAY
        // and the requested key is ignored.
        FontStyle fontStyle = mStyleSheet.getFontStyle(AmazonApplication.getCapabilities().isYAImmerseEnabled() ? FontStyleKey.LYRICS_XRAY : fontStyleKey);
        if (fontStyle != null) {
            FontUtil.INSTANCE.applyFontStyle(textView, fontStyle);
        }

        // The selection screen keeps the HEADLINE_3 font size entry but swaps in the text_size_20
        // size and the lyrics selection line height, applied after the font style so it takes
        // effect.
        if (mIsLyricsSelectionScreen) {
            FontSize fontSize = mStyleSheet.getFontSize(FontSizeKey.HEADLINE_3);
            if (fontSize != null) {
                FontSize copyFontSize = fontSize.copy(mContext.getResources()
                                .getDimensionPixelSize(com.amazon.music.find.R.dimen.text_size_20),
                        mContext.getResources()
                                .getDimensionPixelSize(R.dimen.lyrics_selection_line_height));
                if (copyFontSize != null) {
                    FontUtil.INSTANCE.applyFontSize(textView, copyFontSize);
                }
            }
        }
    }

    private void applyLyricsLineContainerWithAlphaKey(LyricsLineContainer lyricsLineContainer, AlphaKey alphaKey) {
        if(mStyleSheet == null) return;

        Float alpha = mStyleSheet.getAlpha(alphaKey);
        if (alpha != null ) {
            lyricsLineContainer.setViewAlpha(alpha);
        }
    }

    /**
     * On the selection screen this also sets horizontal margins of GIANT plus MINI on each side
     * and MINI top and bottom. Otherwise the spacer is split evenly, for example 32 px becomes 16
     * above and 16 below, and an odd 33 becomes 16 each through integer division.
     */
    private void setVerticalMarginForItemView(View itemView) {
        if(itemView == null || mStyleSheet == null) {
            return;
        }

        Integer verticalMargin;
        if (mIsFullScreen || isTabletLandscape(mStyleSheet)) {
            verticalMargin = mStyleSheet.getSpacerInPixels(SpacerKey.EPIC);
        } else {
            verticalMargin = mStyleSheet.getSpacerInPixels(SpacerKey.MEDIUM);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (mIsLyricsSelectionScreen) {
            Integer hMargin = mStyleSheet.getSpacerInPixels(SpacerKey.GIANT);
            Integer vMargin = mStyleSheet.getSpacerInPixels(SpacerKey.MINI);
            if (hMargin != null && vMargin != null) {
                layoutParams.rightMargin = hMargin + vMargin;
                layoutParams.leftMargin = vMargin + hMargin;
                layoutParams.bottomMargin = vMargin;
                layoutParams.topMargin = vMargin;
            }
        } else if (verticalMargin != null && layoutParams != null) {
            layoutParams.topMargin = verticalMargin / 2;
            layoutParams.bottomMargin = verticalMargin / 2;
        }
    }

    /**
     * Prepare the source string for display
     * @return source for display
     */
    private String prepareSourceString() {
        String source = mLyrics.getSource();

        // Maps the LYRIC_FIND source code to its display name; any other value, including null, is
        // returned unchanged.
        if("LYRIC_FIND".equals(source)) {
            source = "LyricFind";
        }

        return source;
    }

    /**
     * Helper method to create a comma separated list of values from the given string array
     * Example, if the input array contained ["one", "two," "three"], the output would be:
     * "one, two, three"
     *
     * @param list string array input to parse into a comma separated list
     * @return comma separate list as described above
     */
    private static String getCSV(String list[]) {
        StringBuilder sb = new StringBuilder();

        // Example: ["a"] returns "a" directly, while ["a", "b"] goes through the loop and becomes
        // "a, b".
        if (list == null || list.length == 0) {
            return "";
        } else if (list.length == 1) {
            return list[0];
        }

        // Every element is followed by ", ", and the two trailing characters are then cut. This is
        // only reached with two or more elements, so the length is at least four.
        for (String v : list) {
            sb.append(v).append(", ");
        }

        // trail the last ", " from the last item
        sb.setLength(sb.length() - 2);

        return sb.toString();
    }

    /**
     * Helper method to create an attribution line
     *
     * @param copyrights    Comma separated copyrights string
     * @param writers       Comma separates writers string
     * @param source        Source string
     * @return the attribution line
     */
    private static String createAttributionLine(String copyrights, String writers, String source) {

        StringBuilder attribution = new StringBuilder();
        if (copyrights != null && !copyrights.isEmpty()) {
            attribution.append('\n');
            attribution.append("Publishers").append(" : ").append(copyrights);
        }

        if (writers != null && !writers.isEmpty()) {
            attribution.append('\n');
            attribution.append("Song Writers").append(" : ").append(writers);
        }

        if (source != null && !source.isEmpty()) {
            attribution.append('\n');
            attribution.append("Licensed & Provided by").append(" : ").append(source);
        }

        return attribution.append('\n').toString();
    }

    /**
     * Fires only for the current line, after its row's posted layout read; without a listener the
     * height is dropped.
     */
    private void updateCurrentLineHeight(int currentLineHeight) {
        if (mOnCurrentLineHeightUpdatedListener != null) {
            mOnCurrentLineHeightUpdatedListener.onCurrentLineHeightUpdated(currentLineHeight);
        }
    }

    /**
     * Implemented by whoever scrolls to or sizes around the current line, and registered through
     * setOnCurrentLineHeightUpdatedListener.
     */
    interface OnCurrentLineHeightUpdatedListener {
        public void onCurrentLineHeightUpdated(int currentLineHeight);
    }

    /**
     * Serves both lyrics lines and the attribution row. The TextView is looked up by id, and the
     * binders return early if it is missing.
     */
    private static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView mLyricsTextView;
        private LyricsLineContainer mLyricsLineContainer;

        public TextViewHolder(@NonNull LyricsLineContainer itemView) {
            super(itemView);
            mLyricsTextView = itemView.findViewById(R.id.LyricsTextView);
            mLyricsLineContainer = itemView;
        }

        public TextView getLyricsTextView() { return mLyricsTextView; }
        public LyricsLineContainer getLyricsLineContainer() { return mLyricsLineContainer; }
    }

    /**
     * Holds the equalizer icon for "..." rows, plus the container whose alpha reflects whether the
     * interlude is active.
     */
    private static class InterludeViewHolder extends RecyclerView.ViewHolder {
        private PlayNotificationIcon mPlayNotificationIcon;
        private LyricsLineContainer mLyricsLineContainer;
        public InterludeViewHolder(@NonNull LyricsLineContainer itemView) {
            super(itemView);
            mPlayNotificationIcon = itemView.findViewById(R.id.LyricsInterludeView);
            mLyricsLineContainer = itemView;
        }

        /**
         * The icon animates only when this row is current and playback is on, and the row is then
         * fully opaque. Otherwise the given alpha dims it, falling back to full opacity when that
         * alpha is null.
         */
        public void bindInterludeView(boolean isCurrentPosition, boolean isPlaying, Float iconOffStateAlpha) {
            if(mPlayNotificationIcon == null) {
                return;
            }

            mPlayNotificationIcon.setIsPlaying(
                    isCurrentPosition && isPlaying);

            if (null != mLyricsLineContainer) {
                if (isCurrentPosition && isPlaying || iconOffStateAlpha == null) {
                    mLyricsLineContainer.setViewAlpha(1.0f);
                } else {
                    mLyricsLineContainer.setViewAlpha(iconOffStateAlpha);
                }
            }
        }
        public PlayNotificationIcon getEqualizerView() { return mPlayNotificationIcon; }
    }
}
