/*
 * Builds base URLs for the playlist and recents services from a stage and a realm. The
 * one-argument overloads pass Stage.PROD to the two-argument ones, which append a service path to
 * the base from getMusicBaseEndpoint. Any stage other than PROD throws IllegalArgumentException.
 */
package com.amazon.music.curate.endpoint

class Endpoint {
    companion object {
        @JvmStatic
        fun getPlaylistServiceEndpoint(realm: Realm) : String {
            return getPlaylistServiceEndpoint(Stage.PROD, realm)
        }
        @JvmStatic
        fun getPlaylistServiceEndpoint(stage: Stage, realm: Realm) : String {
            return getMusicBaseEndpoint(stage, realm) + "playlists/"
        }

        @JvmStatic
        fun getRecentsServiceEndpoint(realm: Realm) : String {
            return getRecentsServiceEndpoint(Stage.PROD, realm)
        }
        @JvmStatic
        fun getRecentsServiceEndpoint(stage: Stage, realm: Realm) : String {
            return getMusicBaseEndpoint(stage, realm) + "nimbly/"
        }

        /**
         * Each realm base ends in a slash, so callers append the service path with no separator;
         * for Realm.EU the result is the EU base followed by "playlists/".
         */
        private fun getMusicBaseEndpoint(stage: Stage, realm: Realm) : String {
            var service : String
            when (stage) {
                Stage.PROD -> {
                    when (realm) {
                        Realm.NA -> service = "https://music.amazon.com:443/NA/api/"
                        Realm.EU -> service = "https://music.amazon.com:443/EU/api/"
                        Realm.FE -> service = "https://music.amazon.com:443/FE/api/"
                        else -> throw IllegalArgumentException("Not supported Realm ${realm.name}")
                    }
                }
                else -> throw IllegalArgumentException("Not supported Stage ${stage.name}")
            }
            return service
        }
    }
}
