/*
 * Builds a version 1 clickedOnCampaign metric by copying the campaign's name, source, medium and
 * content into attributes whose keys add a campaign prefix.
 */
package com.amazon.music.metrics.mts.event.definition.store;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer opened the app from a marketing campaign.
 */
public class ClickedOnCampaignEvent extends MTSEvent {

    /**
     * campaign must be non-null, since each getter is called on it.
     */
    public ClickedOnCampaignEvent(final Campaign campaign) {
        super("clickedOnCampaign", 1L);
        addAttribute("campaignName", campaign.getName());
        addAttribute("campaignSource", campaign.getSource());
        addAttribute("campaignMedium", campaign.getMedium());
        addAttribute("campaignContent", campaign.getContent());
    }
}
