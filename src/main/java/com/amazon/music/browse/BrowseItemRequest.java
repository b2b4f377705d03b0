package com.amazon.music.browse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Represents a GetTopMusicEntities Request
 */
public class BrowseItemRequest {

    private final RankType rankType;
    private final int itemsPerPage;
    /**
     * Nothing in this class adds to this list, so it starts and stays empty. BrowsePagerIterator
     * sends features only when the list is non-empty.
     */
    private List<String> features = new ArrayList<>();
    private final String requestedContent;
    private final String deviceId;
    private final String deviceType;
    private final String lang;

    /**
     * The pager keeps a reference to this request and reads these fields on every next(). Changing
     * them after paging starts affects later pages.
     */
    private String refinement;
    private boolean isExplicitFilterEnabled;
    private String musicRequestIdentityContextToken;

    /**
     * Creates a new request object. The default filtering is off.
     * @param rankType              - the rank type
     * @param itemsPerPage          - the number of items per page, must be positive
     * @param contentSelector       - used to specify hydration data
     * @param deviceId              - the device id
     * @param deviceType            - the device type
     * @param lang                  - the customer's language
     */
    @Deprecated
    public BrowseItemRequest(final RankType rankType,
                       final int itemsPerPage,
                       final BrowseContentSelector contentSelector,
                       final String deviceId,
                       final String deviceType,
                       final String lang) {

        // lang is validated here but assigned unchanged further down. A null or empty value is
        // rejected before any field is set.
        Validate.notNull(rankType, "rankType can't be null");
        Validate.isTrue(itemsPerPage > 0, "itemsPerPage must be positive");
        Validate.notEmpty(lang, "Language cannot be null or empty");

        this.deviceId = Validate.notEmpty(deviceId, "deviceId cannot be null or empty");
        this.deviceType = Validate.notEmpty(deviceType, "deviceType cannot be null or empty");

        this.rankType = rankType;
        this.itemsPerPage = itemsPerPage;
        // A null contentSelector throws NullPointerException here.
        this.requestedContent = contentSelector.value;
        this.lang = lang;
    }

    /**
     *
     * @param refinement - the refinement id.
     * @return a BrowseItemRequest object
     */
    public BrowseItemRequest setRefinement(final String refinement) {
        // Returns this for chaining. The refinement is sent as the browse id, and null is allowed.
        this.refinement = refinement;
        return this;
    }

    /**
     *
     * @param isExplicitFilterEnabled - flag for filtering items.
     * @return a BrowseItemRequest object
     */
    public BrowseItemRequest setExplicitFilterEnabled(final boolean isExplicitFilterEnabled) {
        // Defaults to false (filtering off) until set.
        this.isExplicitFilterEnabled = isExplicitFilterEnabled;
        return this;
    }

    /**
     *
     * @param musicRequestIdentityContextToken - optional: the music request identity context token
     * @return a BrowseItemRequest object
     */
    public BrowseItemRequest setMusicRequestIdentityContextToken(final String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
        return this;
    }

    /**
     * These package-private getters are read by BrowsePagerIterator when it builds each page
     * request.
     */
    RankType getRankType() {
        return rankType;
    }

    int getItemsPerPage() {
        return itemsPerPage;
    }

    String getRefinement() {
        return refinement;
    }

    List<String> getFeatures() {
        return features;
    }

    String getRequestedContent() {
        return requestedContent;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getDeviceType() {
        return deviceType;
    }

    String getLang() {
        return lang;
    }

    boolean isExplicitFilterEnabled() {
        return isExplicitFilterEnabled;
    }

    String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }
}
