/*
 * Picks the music API base URL for a stage and realm. Only PROD with NA, EU or FE gives a URL; any
 * other stage throws IllegalArgumentException.
 */
package com.amazon.music.find.endpoint

class Endpoint {
    companion object {

        /**
         * gets music stage and realm to determine endpoint to use
         */
        private fun getMusicBaseEndpoint(stage: Stage, realm: Realm): String {
            // The realm picks the path segment, so PROD with EU gives the base URL ending in
            // /EU/api/.
            val enpoint = when (stage) {
                Stage.PROD -> when (realm) {
                    Realm.NA -> "https://api.service.example:443/NA/api/"
                    Realm.EU -> "https://api.service.example:443/EU/api/"
                    Realm.FE -> "https://api.service.example:443/FE/api/"
                    else -> throw IllegalArgumentException("Not supported Realm ${realm.name}")
                }
                else -> throw IllegalArgumentException("Not supported Stage ${stage.name}")
            }
            return enpoint
        }
    }
}
