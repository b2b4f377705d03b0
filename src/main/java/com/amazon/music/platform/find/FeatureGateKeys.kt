/*
 * Maps each search- and find-related setting to the lowercase string key held in its id. Code that
 * needs the key string must read id rather than name, because for several entries the two differ
 * beyond letter case. No two entries share an id, so a search of the entries by id matches at most
 * one constant.
 */
package com.amazon.music.platform.find

// ktlint-disable experimental:enum-entry-name-case
enum class FeatureGateKeys(val id: String) {
    BLENDED_SEARCH_HISTORY("blended_search_history"),
    SEARCH_HISTORY_TTL_DAYS("search_history_ttl_days"),
    SEARCH_HISTORY_EVICTION_CADENCE_DAYS("search_history_eviction_cadence_days"),
    CACHE_SEARCH_RESULTS("cache_search_results"),
    ARTIST_IMAGE_CACHING_IMPROVEMENT("artist_image_caching_improvement"),
    /**
     * The id keeps only the start of the constant's name, so a lookup built from the name would
     * miss this key.
     */
    FIND_LANDING_SKYFIRE_GROUPINGS_CATEGORIES("find_landing_skyfire"),
    RELATED_ENTITY_SEARCH("related_entity_search"),
    RELATED_ENTITY_SEARCH_FREE("related_entity_search_free"),
    COMMUNITY_PLAYLIST_ENABLED("community_playlist_enabled"),
    COMMUNITY_PLAYLIST_FREE_TIER_ENABLED("community_playlist_free_tier_enabled"),
    USER_PLAYLIST_FOR_OFFLINE_SEARCH_ENABLED("user_playlist_for_offline_search_enabled"),
    USER_PLAYLIST_SHOW_UPSELL_ENABLED("user_playlist_show_upsell_enabled"),
    ALEXA_SEARCH_ORDINAL_PLAYBACK("alexa_search_ordinal_playback"),
    ALEXA_SEARCH_FIND_BROWSE_CAR_MODE("alexa_search_find_browse_car_mode"),
    INSTANT_SEARCH_MAX_SUGGESTION_RESULTS("instant_search_max_suggestion_results"),
    INSTANT_SEARCH_MIN_ENTITY_QUERY_LENGTH("instant_search_min_entity_query_length"),
    INSTANT_SEARCH_ENTITY_QUERY_SIZE("instant_search_entity_query_size"),
    INSTANT_SEARCH_ENTITY_RESULT_COUNT_BASIS("instant_search_entity_result_count_basis"),
    INSTANT_SEARCH_RECENT_ENTITY_DATE_RANGE("instant_search_recent_entity_date_range"),
    INSTANT_SEARCH_SUGGESTIONS_PARAMS_WITHOUT_ENTITIES("instant_search_suggestions_params_without_entities"),
    INSTANT_SEARCH_SUGGESTIONS_PARAMS_WITH_ENTITIES("instant_search_suggestions_params_with_entities"),
    INSTANT_SEARCH_SUGGESTIONS_PARAMS_WITH_EXTENDED_ENTITIES("instant_search_suggestions_params_with_extended_entities"),
    INSTANT_SEARCH_SUGGESTIONS_PARAMS_WITH_ENTITIES_INCLUDING_SR_AND_FT("instant_search_suggestions_params_with_entities_including_sr_and_ft"),
    INSTANT_SEARCH_SUGGESTIONS_PARAMS_WITH_EXTENDED_ENTITIES_INCLUDING_SR_AND_FT("instant_search_suggestions_params_with_extended_entities_including_sr_and_ft"),
    INSTANT_SEARCH_API_LEVEL("instant_search_api_level"),
    INSTANT_SEARCH_API_LEVEL_ENTITIES("instant_search_api_level_entities"),
    /**
     * Here and two lines below, SR_FT in the constant's name becomes including_sr_ft in the id.
     */
    INSTANT_SEARCH_API_LEVEL_ENTITIES_SR_FT("instant_search_api_level_entities_including_sr_ft"),
    INSTANT_SEARCH_API_LEVEL_ENTITIES_EXTENDED("instant_search_api_level_entities_extended"),
    INSTANT_SEARCH_API_LEVEL_ENTITIES_EXTENDED_SR_FT("instant_search_api_level_entities_extended_including_sr_ft"),
    HIDE_HISTORY_AND_LOCAL_SUGGESTION_TRACK_ENTITIES("hide_history_and_local_suggestion_track_entities"),
    SEARCH_HISTORY_DATA_EVICTION_POLICY("search_history_data_eviction_policy"),
    VIDEO_SEARCH("video_search"),
    VIDEO_PLAYLIST_SEARCH("video_playlist_search"),
    HIDE_OFFLINE_LIBRARY_SEARCH_RESULTS("hide_offline_library_search_results"),
    /**
     * The id adds playmode and fields and drops the leading should, so it cannot be derived from
     * the name.
     */
    SHOULD_CHECK_ELIGIBILITY_AVAILABILITY("check_playmode_eligibility_fields_availability"),
    /**
     * The id says podcasts, plural, where the name says PODCAST.
     */
    IS_PODCAST_ENABLED("is_podcasts_enabled"),
    YA_IMMERSE("ya_immerse"),
    SONIC_RUSH("sonic_rush"),
    UNLIMITED("unlimited"),
    /**
     * This id and the next end in _v2, which neither constant's name carries.
     */
    SUPPORTS_ELIGIBILITY("supports_eligibility_v2"),
    ELIGIBILITY_BASED_PLAYBACK_ICON("eligibility_based_playback_icon_v2"),
    T1R_USING_CLOUD_QUEUE("t1r_using_cloud_queue"),
    SKIP_LIMITS_USING_CLOUD_QUEUE("skip_limits_using_cloud_queue"),
    CASTING_V2("casting_v2"),
    COOKIE_CONSENT_EU_WORKFLOW("cookie_consent_eu_workflow"),
    FIND_DJ_MODE_ENABLED("find_dj_mode_enabled"),
    /**
     * The trailing comma lets a new entry be appended below without editing this line.
     */
    UPSELL_ON_FIND_PAGE("upsell_on_find_page"),
}
