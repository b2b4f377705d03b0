/*
 * Builds the upsell and content-badge pieces that UI templates embed. These are lists of Method
 * objects that show a persistent upsell banner and fire click metrics, plus button and badge
 * elements for episode rows, horizontal rows, shovelers and compact detail views, and label
 * strings. Every public builder first checks the RedhoodPlus UX feature gate; when it is off, each
 * returns an empty list or null, except getDisplayDate, which returns the readable publish date.
 * Most builders reduce the content traits to the first entry from ContentTraits.traits and pick a
 * variant from that trait, the CustomerTier flags and the accent-outline badge gate. The lists
 * from upsellMethods are the kind of Method list the badge and button builders take as their
 * on-item-selected methods.
 */
package com.amazon.podcast.redhoodPlus;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BorderedBadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElement;
import Podcast.UpsellInterface.v1_0.ShowUpsellMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

import UpsellInterface.v1_0.ContentTrait;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.Strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and no per-call state, so the methods can be called in any order; the
 * only shared field is the logger.
 */
public final class RedhoodPlusClientInterfaces {
    /**
     * Named by the simple class name; only the two availability-date methods write to it.
     */
    private static final Logger logger = LoggerFactory.getLogger(RedhoodPlusClientInterfaces.class.getSimpleName());
    /**
     * Returns the banner-plus-metrics list, with the clicked entity described by id, entityType
     * and entityIdType. It returns an empty list, never null, when the gate is off or no upsell
     * types remain after filtering.
     */
    public static final List<Method> upsellMethods(Context context,
            String redirectDeeplinkUrl,
            List<String> availableUpsells,
            UiMetricAttributes.PageType pageType,
            UiMetricAttributes.ContentName contentName,
            String id,
            UiMetricAttributes.EntityType entityType,
            UiMetricAttributes.EntityIdType entityIdType){

        // Gate checked first, so with the UX off no upsell method is ever built, whatever the
        // upsell list holds.
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return Collections.emptyList();
        }

        // Emptiness is judged on Upsells.types of the list, not the raw list, so a non-empty input
        // that filters down to nothing still yields an empty result.
        if (!hasUpsells(availableUpsells)) {
            return Collections.emptyList();
        }

        return showUpsellMethods(redirectDeeplinkUrl,
                pageType,
                contentName,
                id,
                entityType,
                entityIdType);
    }

    /**
     * Same gating as the entity overload, but the click metrics are keyed by blockRef and pageType
     * instead of entity details.
     */
    public static final List<Method> upsellMethods(Context context,
            String redirectDeeplinkUrl,
            List<String> availableUpsells,
            String blockRef,
            UiMetricAttributes.PageType pageType){

        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return Collections.emptyList();
        }

        if (!hasUpsells(availableUpsells)) {
            return Collections.emptyList();
        }

        return showUpsellMethods(redirectDeeplinkUrl,
                blockRef,
                pageType);
    }
    /**
     * Returns the upsell methods, or for Prime or Unlimited customers an alert asking to
     * re-download the stale episode.
     * @param context - caller context
     * @param redirectDeeplinkUrl - deeplink url for the page the upsell banner leads to
     * @param availableUpsells - download availableUpsells
     * @param explicitBenefits - download explicit benefits
     * @param id - entity id, used for metrics
     * @param entityType - used for metrics
     * @param entityIdType - used for metrics
     */
    public static final List<Method> upsellMethodsForDownloadsWithOverrideIfStaleUpsells(Context context,
            String redirectDeeplinkUrl,
            List<String> availableUpsells,
            Set<String> explicitBenefits,
            UiMetricAttributes.PageType pageType,
            UiMetricAttributes.ContentName contentName,
            String id,
            UiMetricAttributes.EntityType entityType,
            UiMetricAttributes.EntityIdType entityIdType){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return Collections.emptyList();
        }

        if (!hasUpsells(availableUpsells)) {
            return Collections.emptyList();
        }

        List<Method> methods = new ArrayList<>();

        // True when either tier flag is set; such customers get the re-download alert instead of
        // the upsell banner.
        boolean hasNonExpiredUpsell =
                CustomerTier.isUnlimitedCustomer() || CustomerTier.isPrimeCustomer();

        // Show upsell method by default
        if (!hasNonExpiredUpsell) {
            // Neither tier flag set: the result is exactly what the entity overload of
            // upsellMethods would return for the same arguments.
            return showUpsellMethods(redirectDeeplinkUrl,
                    pageType,
                    contentName,
                    id,
                    entityType,
                    entityIdType);
        }

        /* hasNonExpiredUpsell is true */

        PositiveButtonElement positiveButton = PositiveButtonElement.builder()
                .withOnItemSelected(Collections.emptyList())
                .withText(context.getResources()
                        .getString(R.string.podcast_alert_ok))
                .build();

        // Alert asking to re-download the stale episode
        AlertTemplate alertTemplate = AlertTemplate.builder()
                .withTitle(context.getResources().getString(R.string.dmp_stale_episode_redownload_episode_alert_title))
                .withSubtitle(context.getResources().getString(R.string.dmp_stale_episode_redownload_episode_alert_subtitle))
                .withPositiveButton(positiveButton)
                .withLaunchMode("singleUse")
                .build();
        // The alert is wrapped in a non-forced create-and-bind on the template queue; the returned
        // list holds only this one method and carries no click metrics, unlike the banner path.
        CreateAndBindTemplateMethod createTwoButtonAlertMethod =
                CreateAndBindTemplateMethod.builder()
                        .withForced(false)
                        .withQueue(Queues.template())
                        .withTemplate(alertTemplate)
                        .withScreenMode("standard").build();

        methods.add(createTwoButtonAlertMethod);

        return methods;
    }

    /**
     * Returns a button only when the first trait is PRE_RELEASE, BONUS or EXCLUSIVE and there is
     * at least one upsell method to run on tap; every other case, including gate off, gives null.
     */
    public static final ButtonElement episodeRowItemUpsellButton(Context context,
            List<String> contentTraits,
            List<Method> upsellOnItemSelectedMethods){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        // Only the first normalized trait decides the variant; later traits in the list are
        // ignored.
        List<String> traits = ContentTraits.traits(contentTraits);
        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show upsell if we have a content trait and upsell methods */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // show no upsell button if upsell methods array is null or empty
        if (upsellOnItemSelectedMethods == null || upsellOnItemSelectedMethods.isEmpty()) {
            return null;
        }

        // Plain equals, so matching is case-sensitive; for example "exclusive" in lower case gives
        // no button.
        boolean hasUpsellVariant = contentTrait.equals("PRE_RELEASE") ||
                contentTrait.equals("BONUS") ||
                contentTrait.equals("EXCLUSIVE");

        if (hasUpsellVariant) {
            // The button gets its own ArrayList holding the same Method objects, so later changes
            // to the caller's list do not alter the button's list.
            List<Method> onSelected = new ArrayList<>();
            onSelected.addAll(upsellOnItemSelectedMethods);
            return ButtonElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_upgrade_to_listen_now_text))
                    .withOnItemSelected(onSelected)
                    .build();
        }

        return null;
    }

    /**
     * Shows a badge only when the upsell list is non-null and empty, the reverse of the upsell
     * builders. A null list and a non-empty list both give null, as does any first trait other
     * than AD_FREE, PARTIALLY_AD_FREE or EXCLUSIVE.
     */
    public static final BadgeElement horizontalRowItemBadge(Context context,
            Resources resources,
            List<String> contentTraits,
            List<String> availableUpsells){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        // Prime-only: isPrimeCustomer true and isUnlimitedCustomer false. A customer with both
        // flags counts as not Prime here.
        boolean isPrime = CustomerTier.isPrimeCustomer()
                && !CustomerTier.isUnlimitedCustomer();

        boolean isAccentFeatureGateOn = com.amazon.podcast.Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();

        /* Only show badge if we have a content trait and an empty upsell list */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // Checks the raw list rather than Upsells.types, so any entry at all suppresses the badge.
        if (availableUpsells == null || !availableUpsells.isEmpty()) {
            return null;
        }

        // Ad-free badges do not depend on the tier or the accent gate.
        if ("AD_FREE".equals(contentTrait) || "PARTIALLY_AD_FREE".equals(contentTrait)) {
            return UnborderedBadgeElement.builder()
                    .withText(resources.getString(R.string.dmp_ad_free_badge_text))
                    .build();
        } else if ("EXCLUSIVE".equals(contentTrait)){
            // Accent outline needs both the Prime-only flag and the accent gate; for example
            // isPrimeCustomer true, isUnlimitedCustomer false and the gate on gives the accent
            // badge, while the same customer with the gate off gets the light unbordered one.
            if (isPrime && isAccentFeatureGateOn){
                return AccentOutlineBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_exclusive_badge_text))
                        .build();
            }
            else{
                return LightUnborderedBadgeElement.builder()
                        .withText(resources.getString(R.string.dmp_exclusive_badge_text))
                        .build();
            }
        }

        return null;
    }

    /**
     * Returns the available-with text only when the first trait is EXCLUSIVE, passes the
     * ContentTrait membership check and the raw upsell list is non-empty; otherwise null.
     */
    public static final String horizontalRowItemUpsellText(Context context,
            Resources resources,
            List<String> contentTraits,
            List<String> availableUpsells){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        // Takes the place of the blank check in the sibling methods: the trait string must be
        // equal, under equals, to one of the ContentTrait.values() entries.
        if (!Arrays.asList(ContentTrait.values()).contains(contentTrait)) {
            return null;
        }

        /* Only show upsell if we have an exclusive content trait and upsell types */
        if (availableUpsells == null || availableUpsells.isEmpty()) {
            return null;
        }

        if ("EXCLUSIVE".equals(contentTrait)){
            return resources.getString(R.string.dmp_available_with_amu_text);
        }

        return null;
    }

    /**
     * Image badge for episode rows that carries the upsell methods as its tap action.
     * upsellOnItemSelectedMethods must be non-null whenever a non-blank trait reaches the copy
     * below, because ArrayList.addAll throws NullPointerException on null.
     */
    public static final Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement episodeRowItemImageBadge(Context context,
            List<String> contentTraits,
            List<Method> upsellOnItemSelectedMethods){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);
        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        // Same Prime-only rule as horizontalRowItemBadge: having both flags does not count.
        boolean isPrime = CustomerTier.isPrimeCustomer()
                && !CustomerTier.isUnlimitedCustomer();

        boolean isAccentFeatureGateOn = com.amazon.podcast.Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();

        /* Only show badge if we have a contentTrait */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // Copied before the trait is matched, so even a trait that ends in null still needs a
        // non-null method list.
        List<Method> onSelected = new ArrayList<>();
        onSelected.addAll(upsellOnItemSelectedMethods);

        // Each of the three traits picks accent outline or light unborderless by the same
        // Prime-only-and-gate test, and both variants carry the upsell methods.
        if (contentTrait.equals("PRE_RELEASE")) {
            if (isPrime && isAccentFeatureGateOn){
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_pre_release_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
            else{
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_pre_release_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
        } else if (contentTrait.equals("BONUS")) {
            if (isPrime && isAccentFeatureGateOn){
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_bonus_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
            else{
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_bonus_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }

        } else if (contentTrait.equals("EXCLUSIVE")) {
            if (isPrime && isAccentFeatureGateOn){
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_exclusive_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
            else{
                return Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_exclusive_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
        }

        // Reached for any other non-blank trait, such as AD_FREE, which this image badge does not
        // show.
        return null;
    }

    /**
     * Description badge for episode rows: AD_FREE gets a plain badge with no action, and
     * AD_SUPPORTED gets a bordered badge that runs the upsell methods. Only exact AD_FREE matches,
     * so PARTIALLY_AD_FREE gives null here.
     */
    public static final Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement episodeRowItemDescriptionBadge(Context context,
            List<String> contentTraits,
            List<Method> upsellOnItemSelectedMethods){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show badge if we have a contentTrait */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        if (contentTrait.equals("AD_FREE")) {
            return Podcast.Touch.EpisodeRowItemsInterface.v1_0.UnborderedBadgeElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_ad_free_badge_text))
                    .build();
        } else if (contentTrait.equals("AD_SUPPORTED")) {
            // Only this branch copies the method list, so a null upsellOnItemSelectedMethods
            // throws only when the trait is AD_SUPPORTED.
            List<Method> onSelected = new ArrayList<>();
            onSelected.addAll(upsellOnItemSelectedMethods);
            return BorderedBadgeElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_ad_supported_badge_text))
                    .withOnItemSelected(onSelected)
                    .build();
        }

        return null;
    }

    /**
     * Series shoveler badge: EXCLUSIVE always gets a badge in accent or light style, and AD_FREE
     * gets one only when either tier flag is set. Every other trait, and AD_FREE for customers
     * with neither flag, gives null.
     */
    public static final Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement showShovelerBadgeElement(List<String> contentTraits, Context context) {
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show badge if we have a contentTrait */
        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // Assigned in each branch before it is used, so it needs no initial value.
        String BadgeText;

        if ("EXCLUSIVE".equals(contentTrait)) {
            // The accent gate and tier are read only for EXCLUSIVE, so other traits never query
            // them.
            boolean isAccentFeatureGateOn = com.amazon.podcast.Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();
            BadgeText = context.getResources().getString(R.string.dmp_exclusive_badge_text);
            boolean isPrimeNotUMCustomer = CustomerTier.isPrimeCustomer() && !CustomerTier.isUnlimitedCustomer();

            if (isAccentFeatureGateOn && isPrimeNotUMCustomer){
                return Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement.builder()
                        .withText(BadgeText)
                        .build();
            } else {
                return Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(BadgeText)
                        .build();
            }
        } else if ("AD_FREE".equals(contentTrait) && (CustomerTier.isPrimeCustomer() || CustomerTier.isUnlimitedCustomer())) {
            BadgeText = context.getResources().getString(R.string.dmp_ad_free_badge_text);
            return Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement.builder()
                    .withText(BadgeText)
                    .build();
        }

        return null;
    }

    /**
     * Episode shoveler badge: like showShovelerBadgeElement, but PRE_RELEASE also gets the accent
     * or light badge. For example, AD_FREE with isUnlimitedCustomer true gives the unbordered
     * ad-free badge, while BONUS gives null.
     */
    public static final Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement episodeShovelerBadgeElement(List<String> contentTraits, Context context) {
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show badge if we have a contentTrait */
        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // Starts as null so that traits other than EXCLUSIVE and PRE_RELEASE fail the isNotEmpty
        // test below and drop through to the ad-free branch.
        String BadgeText = null;

        if ("EXCLUSIVE".equals(contentTrait)) {
            BadgeText = context.getResources().getString(R.string.dmp_exclusive_badge_text);
        }
        else if ("PRE_RELEASE".equals(contentTrait)){
            BadgeText = context.getResources().getString(R.string.dmp_pre_release_badge_text);
        }

        // A resolved string that is empty would also skip this branch and be treated like an
        // unmatched trait.
        if (StringUtils.isNotEmpty(BadgeText)){
            boolean isAccentFeatureGateOn = com.amazon.podcast.Podcast.getFeatureGatePreferences().isAccentOutlineUpsellBadgeEnabled();
            boolean isPrimeNotUMCustomer = CustomerTier.isPrimeCustomer() && !CustomerTier.isUnlimitedCustomer();

            if (isAccentFeatureGateOn && isPrimeNotUMCustomer){
                return Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement.builder()
                        .withText(BadgeText)
                        .build();
            } else {
                return Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(BadgeText)
                        .build();
            }
        } else if ("AD_FREE".equals(contentTrait) && (CustomerTier.isPrimeCustomer() || CustomerTier.isUnlimitedCustomer())) {
            BadgeText = context.getResources().getString(R.string.dmp_ad_free_badge_text);
            return Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement.builder()
                    .withText(BadgeText)
                    .build();
        }

        return null;
    }

    /**
     * Compact detail badge chosen by the first trait and the raw tier flags; explicitBenefits is
     * not read. upsellOnItemSelectedMethods must be non-null once a non-blank trait is reached,
     * because it is copied with addAll before any branch.
     */
    public static final Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement compactDetailBadge(Context context,
            Set<String> explicitBenefits,
            List<String> contentTraits,
            List<Method> upsellOnItemSelectedMethods) {
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show badge if we have a content trait */
        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        boolean isExclusive = contentTrait.equals("EXCLUSIVE");
        boolean isBonus = contentTrait.equals("BONUS");
        boolean isPreRelease = contentTrait.equals("PRE_RELEASE");
        boolean isAdFree = contentTrait.equals("AD_FREE");
        boolean isAdSupported = contentTrait.equals("AD_SUPPORTED");
        // Raw flags, not the Prime-only combination used by the row badges; each branch below
        // combines them in its own way.
        boolean isUMCustomer = CustomerTier.isUnlimitedCustomer();
        boolean isPrimeCustomer = CustomerTier.isPrimeCustomer();

        List<Method> onSelected = new ArrayList<>();
        onSelected.addAll(upsellOnItemSelectedMethods);

        // Pre-release shows a badge only for customers with neither flag; anyone with either flag
        // falls through to the final null.
        if (isPreRelease) {
            /* NOT pre-release upsell variant if UM or Prime */
            if (!isUMCustomer && !isPrimeCustomer) {
                return Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElement.builder()
                        .withText(context.getResources().getString(R.string.dmp_pre_release_badge_text))
                        .withOnItemSelected(onSelected)
                        .build();
            }
        } else if (isExclusive || isBonus) {
            /* No exclusive or bonus badge for Prime customers without UM */
            if (!isUMCustomer && isPrimeCustomer) {
                // isPrimeCustomer true with isUnlimitedCustomer false hides the badge; a customer
                // with isUnlimitedCustomer true, or with neither flag, gets it.
                return null;
            }
            // The exclusive and bonus cases share this one light badge, which carries the upsell
            // methods.
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_bonus_badge_text))
                    .withOnItemSelected(onSelected)
                    .build();
        } else if (isAdFree) {
            // Ad-free badge carries no tap action and ignores the tier.
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.UnborderedBadgeElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_ad_free_badge_text))
                    .build();
        }  else if (isAdSupported) {
            // Ad-supported badge runs the upsell methods for every tier.
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.BorderedBadgeElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_ad_supported_badge_text))
                    .withOnItemSelected(onSelected)
                    .build();
        }

        return null;
    }

    /**
     * Compact detail version of episodeRowItemUpsellButton. It adds the ContentTrait membership
     * check and does not throw on a null method list, but still returns null unless at least one
     * method is present.
     */
    public static final Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement compactDetailUpsellButton(
            Context context,
            List<String> contentTraits,
            List<Method> upsellOnItemSelectedMethods){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show upsell if we have a content trait and upsell methods */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        List<Method> onSelected = new ArrayList<>();
        // Null-guarded copy, so a null list reaches the emptiness check below instead of throwing.
        if (upsellOnItemSelectedMethods != null) {
            onSelected.addAll(upsellOnItemSelectedMethods);
        }

        // The trait must equal, under equals, one of the ContentTrait.values() entries before the
        // variant check runs.
        if (!Arrays.asList(ContentTrait.values()).contains(contentTrait)) {
            return null;
        }

        // show no upsell button if upsell methods array is null or empty
        if (upsellOnItemSelectedMethods == null || upsellOnItemSelectedMethods.isEmpty()) {
            return null;
        }

        boolean hasUpsellVariant = contentTrait.equals("PRE_RELEASE") ||
                contentTrait.equals("BONUS") ||
                contentTrait.equals("EXCLUSIVE");

        if (hasUpsellVariant) {
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement.builder()
                    .withText(context.getResources().getString(R.string.dmp_upgrade_to_listen_now_text))
                    .withOnItemSelected(onSelected)
                    .build();
        }

        return null;
    }

    /**
     * Picks label text in two regimes. When upsell types exist, it returns available-with text
     * unless the content is ad-supported. When none exist, it picks by tier: included-with for
     * Prime-only on exclusive or bonus content, and early access for pre-release. explicitBenefits
     * is not read.
     */
    public static final String compactDetailTemplateUpsellText(Context context,
            Set<String> explicitBenefits,
            List<String> availableUpsells,
            List<String> contentTraits){

        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return null;
        }

        List<String> traits = ContentTraits.traits(contentTraits);

        String contentTrait = null;
        if(traits != null && !traits.isEmpty()){
            contentTrait = traits.get(0);
        }

        /* Only show upsell if we have a content trait */

        if (StringUtils.isBlank(contentTrait)) {
            return null;
        }

        // Check for upsell types
        if (hasUpsells(availableUpsells)) {
            // Looked up in the raw list; for example ["PRIME"] with trait EXCLUSIVE returns the
            // available-with text, while the same list with trait AD_SUPPORTED returns null.
            boolean hasUpsellType =
                    availableUpsells.contains("UNLIMITED") || availableUpsells.contains("PRIME");
            boolean hasNoAdsBenefit =
                    "AD_SUPPORTED".equals(contentTrait) || "PARTIALLY_AD_SUPPORTED".equals(contentTrait);
            if (hasUpsellType && !hasNoAdsBenefit) {
                return context.getResources()
                        .getString(R.string.dmp_available_with_amu_text);
            }

            return null;
        }

        boolean isUMCustomer = CustomerTier.isUnlimitedCustomer();
        boolean isPrimeCustomer = CustomerTier.isPrimeCustomer();

        // isUnlimitedCustomer true suppresses the text, and isPrimeCustomer alone returns
        // included-with text. A customer with neither flag falls through and, since the trait is
        // not PRE_RELEASE, ends at null.
        if (contentTrait.equals("EXCLUSIVE") || contentTrait.equals("BONUS")) {
            if (isUMCustomer) {
                return null;
            } else if (isPrimeCustomer) {
                return context.getResources()
                        .getString(R.string.dmp_included_with_prime_text);
            }
        }

        // isUnlimitedCustomer is checked first, so a customer with both flags gets the unlimited
        // early-access text.
        if (contentTrait.equals("PRE_RELEASE")) {
            if(isUMCustomer) {
                return context.getResources()
                        .getString(R.string.dmp_early_access_with_amu_text);
            } else if(isPrimeCustomer) {
                return context.getResources()
                        .getString(R.string.dmp_early_access_with_prime_text);
            }
        }

        return null;
    }

    /**
     * Prefers the availability text for pre-release content that still has upsells, and falls back
     * to the readable publish date when the gate is off or that text is null or empty.
     */
    public static final String getDisplayDate(Resources resources, List<String> upsellTypes,
            List<String> contentTraits, String releaseDate, String availabilityDate){
        if (!com.amazon.podcast.Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
            return Strings.getReadablePublishDate(releaseDate, resources);
        }

        // upsellTypes is passed as the raw upsell list and filtered again by Upsells.types inside
        // getAvailabilityDate.
        String displayDate = getAvailabilityDate(resources, upsellTypes, contentTraits, availabilityDate);
        if (StringUtils.isNotEmpty(displayDate)) {
            return displayDate;
        }

        return Strings.getReadablePublishDate(releaseDate, resources);
    }


    /**
     * Returns true for a null date, so missing availability counts as already available. An
     * unparseable date is logged and gives false, so it counts as not yet available.
     */
    public static final boolean hasAvailabilityDatePassed(String availabilityDate){
        if (availabilityDate == null) {
            return true;
        }

        try {
            // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
            // The quoted Z is matched as a literal character, so the text is read in the
            // formatter's default time zone and compared with the current instant.
            Date availableDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(availabilityDate);
            return availableDate.before(new Date());
        }
        catch (Exception ex){
            logger.error(ExceptionUtils.getStackTrace(ex));
        }

        return false;
    }

    /**
     * Returns the formatted availability date for pre-release content that still has
     * upsells, otherwise null.
     *
     * @param resources - resources
     * @param availableUpsells - available upsells
     * @param contentTraits - episode or series content traits
     * @param availabilityDate - availability date iso8601 string
     * @return availability date text or null
     */
    private static final String getAvailabilityDate(Resources resources,
            List<String> availableUpsells,
            List<String> contentTraits,
            String availabilityDate){
        // return if no valid availability date
        if (StringUtils.isBlank(availabilityDate)) {
            return null;
        }

        // Tests the raw trait list with contains, so PRE_RELEASE anywhere in the list counts,
        // unlike the first-trait rule used by the badge builders.
        if (contentTraits == null || contentTraits.isEmpty()) {
            return null;
        }

        List<String> upsellTypes = Upsells.types(availableUpsells);
        // Same test as hasUpsells, repeated here on the already-passed list.
        boolean hasUpsellTypes = upsellTypes != null && upsellTypes.size() > 0;

        boolean isPreRelease = contentTraits.contains("PRE_RELEASE");

        // Pre-release content with upsells shows its availability date
        if (hasUpsellTypes && isPreRelease) {
            // Any exception from converting the date or formatting the resource string is logged
            // and turned into null, which makes getDisplayDate fall back to the publish date.
            try {
                String dateStr = Strings.convertDateToPattern(availabilityDate);
                // The converted date string fills the single format argument of the localized
                // available-on pattern.
                return String.format(resources.getString(R.string.dmp_redhoodplus_available_on_date), dateStr);
            } catch (Exception ex) {
                logger.error("Error in formatting availability date ",ex);
                return null;
            }
        }

        return null;
    }

    /**
     * True only when Upsells.types returns a non-null list with at least one entry; every gate on
     * upsells in this class except the raw-list checks goes through here.
     */
    private static final boolean hasUpsells(List<String> availableUpsells) {
        List<String> upsellTypes = Upsells.types(availableUpsells);
        return upsellTypes != null && upsellTypes.size() > 0;
    }

    // Returns the upsell banner method followed by the click metrics methods
    private static final List<Method> showUpsellMethods(String redirectDeeplinkUrl,
            UiMetricAttributes.PageType pageType,
            UiMetricAttributes.ContentName contentName,
            String id,
            UiMetricAttributes.EntityType entityType,
            UiMetricAttributes.EntityIdType entityIdType) {
        // A new list per call, so callers may add to it without affecting other results.
        List<Method> methods = new ArrayList<>();

        // show the persistent upsell banner
        ShowUpsellMethod showUpsellMethod = ShowUpsellMethod.builder()
                .withTrigger("PERSISTENT_UPSELL")
                .withRedirectDeeplinkUrl(redirectDeeplinkUrl)
                .withQueue(Queues.template())
                .build();


        // Add broadcast event method for metrics
        List<Method> metricsMethods = UiMetricMethods.onClicked(pageType,
                UiMetricAttributes.ActionType.SELECT_PODCAST_UPSELL,
                entityType,
                entityIdType,
                id,
                null,
                contentName);

        // The banner method is added before the metrics methods, so the order of the returned list
        // is banner first, then metrics.
        methods.add(showUpsellMethod);
        methods.addAll(metricsMethods);

        return methods;
    }

    /**
     * Block-ref variant used by the blockRef overload of upsellMethods; it builds the same banner,
     * but its metrics come from the blockRef form of UiMetricMethods.onClicked with a null final
     * argument.
     */
    private static final List<Method> showUpsellMethods(String redirectDeeplinkUrl,
            String blockRef,
            UiMetricAttributes.PageType pageType) {
        List<Method> methods = new ArrayList<>();

        // show the persistent upsell banner
        ShowUpsellMethod showUpsellMethod = ShowUpsellMethod.builder()
                .withTrigger("PERSISTENT_UPSELL")
                .withRedirectDeeplinkUrl(redirectDeeplinkUrl)
                .withQueue(Queues.template())
                .build();


        // Add broadcast event method for metrics
        List<Method> metricsMethods = UiMetricMethods.onClicked(blockRef,
                UiMetricAttributes.ActionType.SELECT_PODCAST_UPSELL,
                pageType,
                null);

        // Same ordering as the entity variant: banner first, then the metrics methods in the order
        // onClicked returned them.
        methods.add(showUpsellMethod);
        methods.addAll(metricsMethods);

        return methods;
    }
}
