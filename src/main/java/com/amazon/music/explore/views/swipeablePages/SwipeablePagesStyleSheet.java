/*
 * Supplies layout measurements, font sizes, line heights and character limits for swipeable page
 * components by mapping the current screen-size bucket to dimension, integer and value resources.
 * Text sizing for clickable elements branches first on the element's style and, for the primary
 * style, on how many characters the text has, then on the screen bucket. Font size and line height
 * use parallel lookups, so a given element and screen get a matching pair. Widths are computed
 * from the screen width minus spacers, grid margins or control sizes. A finer bucket set splits
 * the small bucket in three by width thresholds and is used where small phones need their own
 * values.
 */
package com.amazon.music.explore.views.swipeablePages;

import Touch.SwipeablePagesTemplateInterface.v1_0.ClickableTextElement;

import android.content.Context;
import android.util.TypedValue;

import com.amazon.music.explore.ExploreStyleSheet;
import com.amazon.music.explore.R;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.SpacerKey;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to provide style sheet to Swipeable Pages components in the project
 */
public class SwipeablePagesStyleSheet extends ExploreStyleSheet {

   /**
    * Character-count boundaries for primary text: under 31, 31 to 100, 101 to 200, and 201 or more
    * each pick a different size.
    */
   private final int CHAR_COUNT_31 = 31;
   private final int CHAR_COUNT_101 = 101;
   private final int CHAR_COUNT_201 = 201;

   public SwipeablePagesStyleSheet(Context context, StyleSheet styleSheet) {
      super(context, styleSheet);
   }

   public int getPeekLeftHeight() {
      int peekHeight;
      // The extra EPIC spacer on XL screens makes the peek taller; the result is in pixels.
      if (isXL(context)) {
         peekHeight = 3 * this.getSpacerInPixels(SpacerKey.EPIC) + this.getSpacerInPixels(SpacerKey.BASE);

      } else {
         peekHeight = 2 * this.getSpacerInPixels(SpacerKey.EPIC) + this.getSpacerInPixels(SpacerKey.BASE);
      }
      return peekHeight;
   }

   public int getPeekRightHeight() {
      return this.getSpacerInPixels(SpacerKey.BASE) + this.getSpacerInPixels(SpacerKey.MEDIUM);
   }

   public int getThumbnailSize() {
      int size;
      // Sizes are in dp and converted below; XLARGE2 and any later bucket fall to the default of
      // 480.
      switch (getScreenSizeKey()) {
         case XSMALL:
         case SMALL:
            size = 200;
            break;
         case MEDIUM:
            size = 240;
            break;
         case LARGE:
            size = 280;
            break;
         case XLARGE:
            size = 400;
            break;
         default:
            size = 480;
      }
      // Converts dp to pixels using the display density and truncates: 240 dp at density 2.75
      // gives 660 px.
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics());
   }

   public float getBlurRadiusForStage() {
      TypedValue outValue = new TypedValue();
      // Passing true follows resource references; getFloat reads the raw data as a float, so the
      // resource must be declared as a plain float rather than a dimension.
      resources.getValue(R.dimen.stage_swipeable_pages_background_blur_radius, outValue, true);
      return outValue.getFloat();
   }

   public int getMaxLinesToShow(boolean isMiniPlayerExpandedView) {
      int numberOfLines;
      // Expanded and preview views read separate line-limit integers; an unmatched bucket in
      // either falls back to the xsmall value.
      if (isMiniPlayerExpandedView) {
         switch (getScreenSizeKey()) {
            case XSMALL:
               numberOfLines = resources.getInteger(R.integer.xray_max_lines_full_view_xsmall);
               break;
            case SMALL:
               numberOfLines = resources.getInteger(R.integer.xray_max_lines_full_view_small);
               break;
            case MEDIUM:
               numberOfLines = resources.getInteger(R.integer.xray_max_lines_full_view_medium);
               break;
            case LARGE:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_full_view_large);
               break;
            case XLARGE:
               numberOfLines = resources.getInteger(R.integer.xray_max_lines_full_view_xlarge);
               break;
            default:
               numberOfLines = resources.getInteger(R.integer.xray_max_lines_full_view_xsmall);

         }
      } else {
         switch (getScreenSizeKey()) {
            case XSMALL:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_xsmall);
               break;
            case SMALL:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_small);
               break;
            case MEDIUM:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_medium);
               break;
            case LARGE:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_large);
               break;
            case XLARGE:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_xlarge);
               break;
            default:
               numberOfLines =  resources.getInteger(R.integer.xray_max_lines_preview_xsmall);

         }
      }
      return numberOfLines;
   }

   /**
    * Get max width of carousel contents and mini player content
    */
   public int getSwipeableSectionsMaxWidth() {
      int thumbnailSize = resources.getDimensionPixelSize(R.dimen.swipeable_pages_mini_player_thumbnail_end);
      int buttonSize = resources.getDimensionPixelSize(R.dimen.small_icon_button);
      switch(getScreenSizeKey()) {
         case XSMALL:
            // Extra-small screens subtract the grid margin and one column gutter instead of taking
            // a percentage of the width.
            return getScreenWidth() - getGridSize().getMarginSpace() - getGridSize().getColumnSpace();
         case SMALL:
            // The fractional width is truncated before the subtractions: a 1000 px screen with a
            // 150 px thumbnail and a 100 px button gives 850 - 150 - 100 = 600.
            return (int) (getScreenWidth() * 0.85f) - thumbnailSize - buttonSize;
         default:
            return (int) (getScreenWidth() * 0.75f) - thumbnailSize - buttonSize;
      }
   }

   public int getStageSwipeableSectionsMaxWidth() {
      int screenWidth = getScreenWidth();
      int horizontalSpacerSize;
      int horizontalSpacerMiniSize;

      switch(getGranularScreenSizeKey(screenWidth)) {
         case SMALL_1:
         case XSMALL:
            horizontalSpacerSize = resources.getDimensionPixelSize(R.dimen.spacer_small);
            horizontalSpacerMiniSize = resources.getDimensionPixelSize(R.dimen.spacer_micro);
            break;
         default:
            horizontalSpacerSize = resources.getDimensionPixelSize(R.dimen.spacer_large);
            horizontalSpacerMiniSize = resources.getDimensionPixelSize(R.dimen.spacer_small);
            break;
      }

      // Both spacers are doubled to cover the left and right sides: with 16 px and 8 px spacers, a
      // 1080 px screen yields 1080 - 48 = 1032.
      return screenWidth - (horizontalSpacerSize + horizontalSpacerMiniSize) * 2;
   }

   public int getScrollableListMaxWidth() {
      int thumbnailSize = resources.getDimensionPixelSize(R.dimen.medium_icon_button);
      int playerControlsSize = resources.getDimensionPixelSize(R.dimen.swipeable_pages_mini_player_thumbnail_end);
      // Reserves the grid margin, one column gutter, a thumbnail and the player controls out of
      // the full width.
      return getScreenWidth() - getGridSize().getMarginSpace() - getGridSize().getColumnSpace() - thumbnailSize - playerControlsSize;
   }

   public int getThumbnailSizeForStage() {
      int screenWidth;
      // In mobile landscape the screen height stands in for the width, so the thumbnail bucket
      // follows the vertical extent.
      if (this.isMobileLandscape()) {
         screenWidth = this.getScreenHeight();
      } else {
         screenWidth = this.getScreenWidth();
      }

      int size;
      GranularScreenSizeKey granularScreenSizeKey = getGranularScreenSizeKey(screenWidth);
      // SMALL_2 and SMALL_3 share one size, while SMALL_1, below the first threshold, gets its
      // own.
      switch (granularScreenSizeKey) {
         case XSMALL:
            size = resources.getDimensionPixelSize(R.dimen.stage_thumbnail_xs);
            break;
         case SMALL_2:
         case SMALL_3:
            size = resources.getDimensionPixelSize(R.dimen.stage_thumbnail_sm);
            break;
         case SMALL_1:
            size = resources.getDimensionPixelSize(R.dimen.stage_thumbnail_small_1);
            break;
         default:
            size = resources.getDimensionPixelSize(R.dimen.stage_thumbnail_default);
            break;
      }
      return size;
   }

   /**
    * Numeric label font size for stage
    */
   public float getLabelFontSizeForStage() {
      float fontSize;
      switch (getScreenSizeKey()) {
         case XSMALL:
            fontSize = resources.getDimension(R.dimen.text_t4);
            break;
         default:
            fontSize = resources.getDimension(R.dimen.text_t2);
      }
      return fontSize;
   }

   /**
    * Numeric label line height for stage
    */
   public float getLabelLineHeightForStage() {
      float lineHeight;
      switch (getScreenSizeKey()) {
         case XSMALL:
            lineHeight = resources.getDimension(R.dimen.line_height_t4);
            break;
         default:
            lineHeight = resources.getDimension(R.dimen.line_height_t2);
      }
      return lineHeight;
   }

   public int getClickableTextFontSizeForStage(ClickableTextElement element) {
      // Counts UTF-16 chars; only the primary style uses the count.
      int numOftextCharacters = element.text().length();
      float fontSize;
      switch (element.style()) {
         case PRIMARY:
            fontSize = getClickableTextSizePrimary(numOftextCharacters);
            break;
         case SECONDARY:
            fontSize = getClickableTextSizeSecondary();
            break;
         case CONTENT:
            fontSize = getClickableTextSizeContent();
            break;
         case PRIMARY_TITLE:
            fontSize = getClickableTextSizePrimaryTitle();
            break;
         case DESCRIPTION:
            fontSize = getClickableTextSizeDescription() ;
            break;
         default:
            // Any style not listed above is sized as secondary.
            fontSize = getClickableTextSizeSecondary();
      }
      // Casting truncates the pixel dimension toward zero, so 27.9 px becomes 27.
      return (int)fontSize;
   }

   private float getClickableTextSizePrimary(int numOftextCharacters) {
      float fontSize;
      // Short primary text: XSMALL and MEDIUM get text_size_24, every other bucket text_size_28.
      if (numOftextCharacters < CHAR_COUNT_31) {
         switch (getScreenSizeKey()) {
            case XSMALL:
            case MEDIUM:
               fontSize = resources.getDimension(R.dimen.text_size_24);
               break;
            default:
               fontSize = resources.getDimension(R.dimen.text_size_28);
         }
      } else if (CHAR_COUNT_31 <= numOftextCharacters && numOftextCharacters < CHAR_COUNT_101) {
         switch (getScreenSizeKey()) {
            case XSMALL:
            case LARGE:
               fontSize = resources.getDimension(R.dimen.text_h4);
               break;
            case SMALL:
            case XLARGE:
            case XLARGE2:
               fontSize = resources.getDimension(R.dimen.text_size_24);
               break;
            case MEDIUM:
               fontSize = resources.getDimension(R.dimen.text_t1);
               break;
            default:
               fontSize = resources.getDimension(R.dimen.text_size_28);
         }
      } else if (CHAR_COUNT_101 <= numOftextCharacters && numOftextCharacters < CHAR_COUNT_201) {
         // Only this range uses the granular key, so small screens below the first threshold get
         // text_h4 while wider small screens get text_size_24; for example, 150 characters on a
         // SMALL_1 screen picks text_h4.
         GranularScreenSizeKey screenSize = getGranularScreenSizeKey(getScreenWidth());
         switch (screenSize) {
            case XSMALL:
            case MEDIUM:
               fontSize = resources.getDimension(R.dimen.text_t1);
               break;
            case SMALL_1:
            case LARGE:
               fontSize = resources.getDimension(R.dimen.text_h4);
               break;
            case SMALL_2:
            case SMALL_3:
            case XLARGE:
            case XLARGE2:
               fontSize = resources.getDimension(R.dimen.text_size_24);
               break;
            default:
               fontSize = resources.getDimension(R.dimen.text_size_28);
         }
      } else  {
         // Text of 201 or more characters; XLARGE2 keeps text_size_24 and any bucket past it falls
         // to text_size_28.
         switch (getScreenSizeKey()) {
            case XSMALL:
            case MEDIUM:
               fontSize = resources.getDimension(R.dimen.text_t1);
               break;
            case SMALL:
            case LARGE:
            case XLARGE:
               fontSize = resources.getDimension(R.dimen.text_h4);
               break;
            case XLARGE2:
               fontSize = resources.getDimension(R.dimen.text_size_24);
               break;
            default:
               fontSize = resources.getDimension(R.dimen.text_size_28);
         }
      }
      return fontSize;
   }

   private float getClickableTextSizeSecondary() {
      float fontSize;
      switch (getScreenSizeKey()) {
         case XSMALL:
         case MEDIUM:
            fontSize = resources.getDimension(R.dimen.text_t1);
            break;
         default:
            fontSize = resources.getDimension(R.dimen.text_h4);
      }
      return fontSize;
   }

   private float getClickableTextSizeContent() {
      float fontSize;
      switch (getScreenSizeKey()) {
         case XSMALL:
            fontSize = resources.getDimension(R.dimen.text_size_24);
            break;
         default:
            fontSize = resources.getDimension(R.dimen.text_size_28);
      }
      return fontSize;
   }

   private float getClickableTextSizePrimaryTitle() {
      float fontSize;
      switch (getScreenSizeKey()) {
         case XSMALL:
            fontSize = resources.getDimension(R.dimen.text_t1);
            break;
         default:
            fontSize = resources.getDimension(R.dimen.text_h4);
      }
      return fontSize;
   }

   private float getClickableTextSizeDescription() {
      float fontSize;
      switch (getScreenSizeKey()) {
         case XSMALL:
            fontSize = resources.getDimension(R.dimen.text_t3);
            break;
         default:
            fontSize = resources.getDimension(R.dimen.text_t1);
      }
      return fontSize;
   }

   public int getClickableTextMaxChars(ClickableTextElement element, boolean isXRayExpandedView) {
      // isEmpty treats both null and an empty string as empty, so such elements get a limit of 0.
      if (StringUtils.isEmpty(element.text())) {
         return 0;
      }
      // Starting from the text's own length means CONTENT, any unlisted style, and DESCRIPTION in
      // the expanded view keep their full length.
      int maxCharacters = element.text().length();
      switch (element.style()) {
         case PRIMARY:
            if (isXRayExpandedView) {
               maxCharacters = resources.getInteger(R.integer.xray_buzz_primary_text_expanded_view_max_chars);
            } else {
               maxCharacters = resources.getInteger(R.integer.xray_buzz_primary_text_preview_max_chars);
            }
            break;
         case PRIMARY_TITLE:
            maxCharacters = resources.getInteger(R.integer.xray_related_primary_title_max_chars);
            break;
         case DESCRIPTION:
            if (!isXRayExpandedView) {
               maxCharacters = resources.getInteger(R.integer.xray_related_description_max_chars);
            }
            break;
         case SECONDARY:
            maxCharacters = resources.getInteger(R.integer.xray_buzz_secondary_text_max_chars);
            break;
      }
      return maxCharacters;

   }

   /**
    * Mirrors getClickableTextFontSizeForStage branch for branch, so each style gets a line height
    * that matches its font size.
    */
   public int getClickableTextLineHeightForStage(ClickableTextElement element) {
      float lineHeight;
      int numOftextCharacters = element.text().length();
      switch (element.style()) {
         case PRIMARY:
            lineHeight = getClickableTextLineHeightPrimary(numOftextCharacters);
            break;
         case SECONDARY:
            lineHeight = getClickableTextLineHeightSecondary();
            break;
         case CONTENT:
            lineHeight = getClickableTextLineHeightContent();
            break;
         case PRIMARY_TITLE:
            lineHeight = getClickableTextLineHeightPrimaryTitle();
            break;
         case DESCRIPTION:
            lineHeight =  getClickableTextLineHeightDescription() ;
            break;
         default:
            lineHeight = getClickableTextLineHeightSecondary();
      }

      return (int)lineHeight;
   }

   private float getClickableTextLineHeightPrimary(int numOftextCharacters) {
      float lineHeight;
      // Short primary text uses one line height on every screen, although its font size varies by
      // bucket.
      if (numOftextCharacters < CHAR_COUNT_31) {
         lineHeight = resources.getDimension(R.dimen.line_height_32);
      } else if (CHAR_COUNT_31 <= numOftextCharacters && numOftextCharacters < CHAR_COUNT_101) {
         switch (getScreenSizeKey()) {
            case XSMALL:
            case LARGE:
               lineHeight = resources.getDimension(R.dimen.line_height_h4);
               break;
            case MEDIUM:
               lineHeight = resources.getDimension(R.dimen.line_height_t1);
               break;
            default:
               lineHeight = resources.getDimension(R.dimen.line_height_32);
         }
      } else if (CHAR_COUNT_101 <= numOftextCharacters && numOftextCharacters < CHAR_COUNT_201) {
         // Uses the same granular split as the font lookup for this range, so SMALL_1 pairs an h4
         // font with an h4 line height, while SMALL_2 and SMALL_3 get line_height_32.
         GranularScreenSizeKey screenSize = getGranularScreenSizeKey(getScreenWidth());
         switch (screenSize) {
            case XSMALL:
            case MEDIUM:
               lineHeight = resources.getDimension(R.dimen.line_height_t1);
               break;
            case SMALL_1:
            case LARGE:
               lineHeight = resources.getDimension(R.dimen.line_height_h4);
               break;
            default:
               lineHeight = resources.getDimension(R.dimen.line_height_32);
         }
      } else {
         switch (getScreenSizeKey()) {
            case XSMALL:
            case MEDIUM:
               lineHeight = resources.getDimension(R.dimen.line_height_t1);
               break;
            case SMALL:
            case LARGE:
            case XLARGE:
               lineHeight = resources.getDimension(R.dimen.line_height_h4);
               break;
            default:
               lineHeight = resources.getDimension(R.dimen.line_height_32);
         }
      }
      return lineHeight;
   }

   private float getClickableTextLineHeightSecondary() {
      float lineHeight;
      switch (getScreenSizeKey()) {
         case XSMALL:
         case MEDIUM:
            lineHeight = resources.getDimension(R.dimen.line_height_t1);
            break;
         default:
            lineHeight = resources.getDimension(R.dimen.line_height_h4);
      }
      return lineHeight;
   }

   /**
    * Unlike the CONTENT font size, which switches between 24 and 28, the line height is the same
    * on every screen.
    */
   private float getClickableTextLineHeightContent() {
      return resources.getDimension(R.dimen.line_height_32);
   }

   private float getClickableTextLineHeightPrimaryTitle() {
      float lineHeight;
      switch (getScreenSizeKey()) {
         case XSMALL:
            lineHeight = resources.getDimension(R.dimen.line_height_t1);
            break;
         default:
            lineHeight = resources.getDimension(R.dimen.line_height_h4);
      }
      return lineHeight;
   }

   private float getClickableTextLineHeightDescription() {
      float lineHeight;
      switch (getScreenSizeKey()) {
         case XSMALL:
            lineHeight = resources.getDimension(R.dimen.line_height_t3);
            break;
         default:
            lineHeight = resources.getDimension(R.dimen.line_height_t1);
      }
      return lineHeight;
   }

   /**
    * Maps the screen size key to a granular key, splitting small screens
    * into three buckets by the 390 and 414 size thresholds.
    */
   public GranularScreenSizeKey getGranularScreenSizeKey(int screenWidth) {
      // The thresholds are read as pixel dimensions and truncated, then compared with the pixel
      // width passed in.
      int smallSize1 = (int) resources.getDimension(R.dimen.screen_size_390);
      int smallSize2 = (int) resources.getDimension(R.dimen.screen_size_414);
      GranularScreenSizeKey screenSize;
      // Passing screenWidth keeps the coarse bucket consistent with the width being tested, such
      // as a landscape height.
      switch (getScreenSizeKey(screenWidth)) {
         case XSMALL:
            screenSize = GranularScreenSizeKey.XSMALL;
            break;
         case SMALL:
            // A width below the 390 threshold is SMALL_1, a width below 414 is SMALL_2, and
            // anything else is SMALL_3; the thresholds must stay in ascending order for all three
            // buckets to be reachable.
            if (screenWidth < smallSize1 ) {
               screenSize = GranularScreenSizeKey.SMALL_1;
            } else if ( screenWidth < smallSize2) {
               screenSize = GranularScreenSizeKey.SMALL_2;
            } else {
               screenSize = GranularScreenSizeKey.SMALL_3;
            }
            break;
         case MEDIUM:
            screenSize = GranularScreenSizeKey.MEDIUM;
            break;
         case LARGE:
            screenSize = GranularScreenSizeKey.LARGE;
            break;
         case XLARGE:
            screenSize = GranularScreenSizeKey.XLARGE;
            break;
         case XLARGE2:
            screenSize = GranularScreenSizeKey.XLARGE2;
            break;
         default:
            // Any coarse key past XLARGE2 collapses to XLARGE3.
            screenSize = GranularScreenSizeKey.XLARGE3;
      }
      return screenSize;
   }

   /**
    * Finer screen buckets: only the small bucket is subdivided, the others mirror the coarse keys
    * one to one, and XLARGE3 takes whatever lies beyond XLARGE2.
    */
   enum GranularScreenSizeKey {
      XSMALL,
      SMALL_1,
      SMALL_2,
      SMALL_3,
      MEDIUM,
      LARGE,
      XLARGE,
      XLARGE2,
      XLARGE3
   }
}
