/*
 * Names each car mode page to show, plus leaving car mode, as targets for
 * CarModeNavigation.navigateTo.
 */
package com.amazon.mp3.auto.carmode

enum class CarModeAction {
    SHOW_WELCOME_PAGE,
    SHOW_ON_BOARDING_PAGE,
    SHOW_DISCLAIMER_PAGE,
    SHOW_HOME_PAGE,
    SHOW_NOW_PLAYING_PAGE,
    SHOW_PLAY_QUEUE_PAGE,
    SHOW_SEARCH_PAGE,
    SHOW_DETAIL_PAGE,
    SHOW_PODCAST_EPISODE_LIST_PAGE,
    EXIT_CAR_MODE
}
