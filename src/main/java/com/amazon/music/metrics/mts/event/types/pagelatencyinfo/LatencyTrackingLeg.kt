/*
 * Names the legs of a latency measurement, each with a string name and an integer order. The
 * groups reuse order numbers: START and APP_INITIAL_SETUP both have 0, so an order only separates
 * legs within one group. Each group's final leg uses Int.MAX_VALUE.
 */
package com.amazon.music.metrics.mts.event.types.pagelatencyinfo

enum class LatencyTrackingLeg(val latencyTrackingLeg: String, val order: Int) {

    /**
     * Page-load legs, ordered 0 to 5, with LOAD_COMPLETE last.
     */
    START("start", 0),
    INITIALIZING("initializing", 1),
    REQUEST("request", 2),
    RESPONSE("response", 3),
    PROCESSING("processing", 4),
    RENDERING("rendering", 5),
    LOAD_COMPLETE("load_complete", Int.MAX_VALUE),

    /**
     * App-launch legs. LatencyTrackerLogger requires APP_INITIAL_SETUP before it prints the
     * combined cold-start line.
     */
    APP_INITIAL_SETUP("app_initial_setup", 0),
    APP_LAUNCH_ACTIVITY("app_launch_activity", 1),
    LOAD_LANDING_PAGE("load_landing_page", 2),
    LANDING_PAGE_LOAD_COMPLETE("landing_page_load_complete", Int.MAX_VALUE),

    /**
     * The IPD group starts at 2 and has no 0 or 1 step.
     */
    IPD_CQ_CREATE_REQUEST("ipd_cq_create_request", 2),
    IPD_CQ_CREATE_RESPONSE("ipd_cq_create_response", 3),
    IPD_CQ_CREATE_PROCESSING("ipd_cq_create_processing", 4),
    IPD_CQ_CREATE_COMPLETE("ipd_cq_create_complete", 5),
    IPD_CQ_INIT_REQUEST("ipd_cq_init_request", 6),
    IPD_CQ_INIT_RESPONSE("ipd_cq_init_response", 7),
    IPD_CQ_INIT_PROCESSING("ipd_cq_init_processing", 8),
    IPD_CQ_INIT_COMPLETE("ipd_cq_init_complete", 9),
    IPD_HARLEY_REQUEST("ipd_harley_request", 10),
    /**
     * The four Harley duration-info legs all have order 9999. They tie with each other, rank after
     * IPD_HARLEY_REQUEST at 10 and rank before IPD_COMPLETE.
     */
    IPD_HARLEY_TRACK_BUILD_DURATION_INFO_LEG("ipd_harley_track_build_duration_info_leg", 9999),
    IPD_HARLEY_MANIFEST_FETCH_DURATION_INFO_LEG("ipd_harley_manifest_fetch_duration_info_leg", 9999),
    IPD_HARLEY_FILE_HEADER_FETCH_DURATION_INFO_LEG("ipd_harley_file_header_fetch_duration_info_leg", 9999),
    IPD_HARLEY_FIRST_FRAGMENT_FETCH_DURATION_INFO_LEG("ipd_harley_first_fragment_fetch_duration_info_leg", 9999),
    IPD_COMPLETE("ipd_complete", Int.MAX_VALUE)
}
