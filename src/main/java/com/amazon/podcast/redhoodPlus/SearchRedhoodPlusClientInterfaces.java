/*
 * Turns search-result tier data into what a search row shows: playback mode, tier benefits,
 * availability date, badge, upsell text and episode subtitle. Every decision reads the customer's
 * tier from CustomerTier at call time. getPlaybackMode and getTierBenefits produce the mode string
 * and benefit list that the badge, upsell and subtitle methods take. getAvailabilityDate writes a
 * date string that the episode badge and subtitle read back. The only shared state is a fixed,
 * unmodifiable map from territory code to blocked benefit names.
 */
package com.amazon.podcast.redhoodPlus;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElement;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.Strings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SearchRedhoodPlusClientInterfaces {

  private static final Logger logger =
      LoggerFactory.getLogger(SearchRedhoodPlusClientInterfaces.class.getSimpleName());

  /**
   * Maps a territory code to the benefit names that resolvedTierBenefits strips; a territory not
   * in the map keeps all its benefits.
   */
  private static final Map<String, List<String>> territoryToTierBenefitsBlockList;

  static {
    Map<String, List<String>> territoryToTierBenefitsBlockListMap = new HashMap<>();
    territoryToTierBenefitsBlockListMap.put("JP", Arrays.asList("FULLY_AD_FREE", "PARTIALLY_AD_FREE", "AD_FREE"));
    territoryToTierBenefitsBlockList = Collections.unmodifiableMap(territoryToTierBenefitsBlockListMap);
  }

  /**
   * Returns FULL_ACCESS when any tier the customer holds has its content-tier name in the list,
   * and NONE otherwise; a null or empty list gives NONE. Example: a Prime-only customer gets
   * FULL_ACCESS for [FREE, PRIME] and NONE for [MUSIC_SUBSCRIPTION].
   */
  @NonNull
  public static String getPlaybackMode(@Nullable final List<String> searchEntityContentTiers) {
    if (searchEntityContentTiers != null && !searchEntityContentTiers.isEmpty()) {
      if (CustomerTier.isUnlimitedCustomer() && searchEntityContentTiers.contains("MUSIC_SUBSCRIPTION")) {
        return "FULL_ACCESS";
      } else if (CustomerTier.isPrimeCustomer() && searchEntityContentTiers.contains("PRIME")) {
        return "FULL_ACCESS";
      } else if (CustomerTier.isFreeTierCustomer() && searchEntityContentTiers.contains("FREE")) {
        return "FULL_ACCESS";
      } else {
        return "NONE";
      }
    } else {
      return "NONE";
    }
  }

  /**
   * Concatenates the benefits of every tier the customer holds, in the order Unlimited, Prime,
   * free, and keeps duplicates. If any held tier has no key, the result is an immutable empty
   * list, even when another tier matched. The fresh ArrayList lets resolvedTierBenefits remove
   * blocked names in place. Example: an Unlimited-only customer with UNLIMITED mapped to
   * [EXCLUSIVE, AD_FREE] in territory JP gets [EXCLUSIVE].
   */
  public static List<String> getTierBenefits(final String musicTerritory,
      @NonNull final Map<String, List<String>> searchTierBenefitsMap) {
    final List<String> tierBenefits = new ArrayList<>();
    if (CustomerTier.isUnlimitedCustomer()) {
      if (!searchTierBenefitsMap.containsKey("UNLIMITED")) {
        return Collections.emptyList();
      }
      tierBenefits.addAll(searchTierBenefitsMap.get("UNLIMITED"));
    }
    if (CustomerTier.isPrimeCustomer()) {
      if (!searchTierBenefitsMap.containsKey("PRIME")) {
        return Collections.emptyList();
      }
      tierBenefits.addAll(searchTierBenefitsMap.get("PRIME"));
    }
    if (CustomerTier.isFreeTierCustomer()) {
      if (!searchTierBenefitsMap.containsKey("NIGHTWING")) {
        return Collections.emptyList();
      }
      tierBenefits.addAll(searchTierBenefitsMap.get("NIGHTWING"));
    }

    return resolvedTierBenefits(musicTerritory, tierBenefits);
  }

  /**
   * @return a DateTime string of the availability date of the show or episode, based on the customer tier.
   */
  @Nullable
  public static String getAvailabilityDate(@Nullable final Map<String, Date> searchEntityAvailabilityByTier) {
    final Date availabilityDate = getAvailabilityDateFromMap(searchEntityAvailabilityByTier);
    if (availabilityDate == null) {
      return null;
    }
    // Uses the same pattern that hasAvailabilityDatePassed parses; if the two drift apart, every
    // date reads back as passed.
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(availabilityDate);
  }

  /**
   * Unlike getTierBenefits, takes one tier by precedence Unlimited, Prime, free and never falls
   * back to a lower tier. Example: a customer who is both Unlimited and Prime, with only a PRIME
   * entry in the map, gets null. A customer in no tier also gets null.
   */
  @Nullable
  private static Date getAvailabilityDateFromMap(@Nullable final Map<String, Date> searchEntityAvailabilityByTier) {
    if (searchEntityAvailabilityByTier == null || searchEntityAvailabilityByTier.isEmpty()) {
      return null;
    }
    if (CustomerTier.isUnlimitedCustomer()) {
      if (!searchEntityAvailabilityByTier.containsKey("UNLIMITED")) {
        return null;
      }
      return searchEntityAvailabilityByTier.get("UNLIMITED");
    }
    if (CustomerTier.isPrimeCustomer()) {
      if (!searchEntityAvailabilityByTier.containsKey("PRIME")) {
        return null;
      }
      return searchEntityAvailabilityByTier.get("PRIME");
    }
    if (CustomerTier.isFreeTierCustomer()) {
      if (!searchEntityAvailabilityByTier.containsKey("NIGHTWING")) {
        return null;
      }
      return searchEntityAvailabilityByTier.get("NIGHTWING");
    }
    return null;
  }

  /**
   * No badge is shown without benefits or when the mode is NONE, but a null mode still gets one.
   * EXCLUSIVE outranks the ad-free benefits, which here are FULLY_AD_FREE and PARTIALLY_AD_FREE,
   * while episode rows test AD_FREE.
   */
  @Nullable
  public static BadgeElement horizontalRowItemPodcastShowBadge(@NonNull final Resources resources,
      @Nullable final String playbackMode, @Nullable final List<String> tierBenefits) {

    if (tierBenefits == null || tierBenefits.isEmpty()) {
      return null;
    }
    if ("NONE".equals(playbackMode)) {
      return null;
    }

    // Accent outline styling needs both this and the feature gate; Unlimited customers who are
    // also Prime get the light unbordered style.
    final boolean isCustomerEligibleForPrimeUpsell =
        CustomerTier.isPrimeCustomer() && !CustomerTier.isUnlimitedCustomer();

    final boolean isAccentOutlineUpsellBadgeEnabled = Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();

    if (tierBenefits.contains("EXCLUSIVE")) {
      if (isCustomerEligibleForPrimeUpsell && isAccentOutlineUpsellBadgeEnabled) {
        return AccentOutlineBadgeElement.builder()
            .withText(resources.getString(R.string.dmp_exclusive_badge_text))
            .build();
      } else {
        return LightUnborderedBadgeElement.builder()
            .withText(resources.getString(R.string.dmp_exclusive_badge_text))
            .build();
      }
    } else if (tierBenefits.contains("FULLY_AD_FREE") || tierBenefits.contains("PARTIALLY_AD_FREE")) {
      return UnborderedBadgeElement.builder()
          .withText(resources.getString(R.string.dmp_ad_free_badge_text))
          .build();
    } else {
      return null;
    }
  }

  /**
   * Returns upsell text only for NONE; null and every other mode give null.
   */
  @Nullable
  public static String horizontalRowItemUpsellText(@NonNull final Resources resources,
      @Nullable final String playbackMode) {
    return "NONE".equals(playbackMode) ? resources.getString(R.string.dmp_available_with_amu_text) : null;
  }

  /**
   * Uses the same gates and styling as the show badge, with two differences. EXCLUSIVE episodes
   * with a set, still-future availability date get the pre-release text instead of the exclusive
   * text. The ad-free badge needs AD_FREE.
   */
  @Nullable
  public static BadgeElement horizontalRowItemEpisodeBadge(@NonNull final Resources resources,
      @Nullable final String playbackMode, @Nullable final String availabilityDate,
      @Nullable final List<String> tierBenefits) {
    if (tierBenefits == null || tierBenefits.isEmpty()) {
      return null;
    }
    final boolean isCustomerEligibleForPrimeUpsell =
        CustomerTier.isPrimeCustomer() && !CustomerTier.isUnlimitedCustomer();

    final boolean isAccentOutlineUpsellBadgeEnabled = Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();

    if (!"NONE".equals(playbackMode)) {
      if (tierBenefits.contains("EXCLUSIVE")) {
        // A date that fails to parse counts as passed, so the episode falls back to the exclusive
        // badge.
        if (StringUtils.isNotBlank(availabilityDate) && !hasAvailabilityDatePassed(availabilityDate)) {
          if (isCustomerEligibleForPrimeUpsell && isAccentOutlineUpsellBadgeEnabled) {
            return AccentOutlineBadgeElement.builder()
                .withText(resources.getString(R.string.dmp_pre_release_badge_text))
                .build();
          } else {

            return LightUnborderedBadgeElement.builder()
                .withText(resources.getString(R.string.dmp_pre_release_badge_text))
                .build();
          }
        } else {
          if (isCustomerEligibleForPrimeUpsell && isAccentOutlineUpsellBadgeEnabled) {
            return AccentOutlineBadgeElement.builder()
                .withText(resources.getString(R.string.dmp_exclusive_badge_text))
                .build();
          } else {
            return LightUnborderedBadgeElement.builder()
                .withText(resources.getString(R.string.dmp_exclusive_badge_text))
                .build();
          }
        }
      } else {
        if (tierBenefits.contains("AD_FREE")) {
          return UnborderedBadgeElement.builder()
              .withText(resources.getString(R.string.dmp_ad_free_badge_text))
              .build();
        }
      }
    }
    return null;
  }

  /**
   * FULL_ACCESS rows, and rows without an availability date, show the readable publish date and
   * the show title joined by a bullet. Other rows show the localized available-on text with the
   * reformatted date.
   */
  @Nullable
  public static final String horizontalRowItemEpisodeSubtitle(@NonNull final Resources resources,
      @Nullable final String showTitle, @Nullable final String availabilityDate, @NonNull final String playbackMode,
      @NonNull final String publishDateTime) {
    if ("FULL_ACCESS".equals(playbackMode)) {
      return Strings.getReadablePublishDate(publishDateTime, resources) + " • " + showTitle;
    } else {
      if (StringUtils.isBlank(availabilityDate)) {
        return Strings.getReadablePublishDate(publishDateTime, resources) + " • " + showTitle;
      } else {
        // If converting or formatting the date throws, the error is logged and the method returns
        // only the show title.
        try {
          final String availabilityDateFormattedToPattern = Strings.convertDateToPattern(availabilityDate);
          final String availableOnString = String.format(
              resources.getString(R.string.dmp_redhoodplus_available_on_date), availabilityDateFormattedToPattern);
          return availableOnString + " " + "•" + " " + showTitle;
        } catch (Exception e) {
          logger.error("Error in formatting availability date ", e);
        }
      }
      return showTitle;
    }
  }

  /**
   * Removes blocked benefits from the given list in place and returns that same list. Every
   * occurrence of each blocked name is dropped.
   */
  private static List<String> resolvedTierBenefits(String musicTerritory, List<String> tierBenefits) {
    if (tierBenefits != null && !tierBenefits.isEmpty()) {
      // A null or unlisted territory gets an empty block list and keeps all its benefits; only JP
      // is listed.
      List<String> tierBenefitsBlockList = !territoryToTierBenefitsBlockList.containsKey(musicTerritory) ?
          Collections.emptyList() : territoryToTierBenefitsBlockList.get(musicTerritory);
      if (tierBenefitsBlockList != null && !tierBenefitsBlockList.isEmpty()) {
        for (String tierBenefit : tierBenefitsBlockList) {
          // removeAll with a singleton drops every copy of the name, where remove would drop only
          // the first.
          tierBenefits.removeAll(Collections.singleton(tierBenefit));
        }
      }
    }
    return tierBenefits;
  }

  /**
   * Returns true when the parsed instant is before now, so a date equal to now has not passed. A
   * parse failure is logged and returns true.
   */
  private static boolean hasAvailabilityDatePassed(@NonNull final String availabilityDateTimeString) {
    // Creates a new formatter on each call, since SimpleDateFormat holds mutable state and is not
    // safe to share across threads.
    final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    try {
      final Date availabilityDate = sdf.parse(availabilityDateTimeString);

      return availabilityDate.before(new Date());
    } catch (Exception e) {
      logger.error(ExceptionUtils.getStackTrace(e));
      return true;
    }
  }
}
