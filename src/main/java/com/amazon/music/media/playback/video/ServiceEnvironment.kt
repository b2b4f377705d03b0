package com.amazon.music.media.playback.video

/**
 * An abstract base class that acts as a mapping between target environments
 * and service endpoints.
 *
 * @see [ServiceEnvironmentProd]
 */
abstract class ServiceEnvironment(private val name: String) {

    /**
     * Read once while the base constructor runs, so a subclass's content must not depend on its
     * own fields, which are not yet set.
     */
    private val contents: Map<String, String> = this.content

    fun getUrl(marketplace: String?): String =
        requireNotNull(contents[marketplace]) {
                "No URL were defined for the ServiceEnvironment $name in the " +
                        "Marketplace $marketplace"
            }

    protected abstract val content: Map<String, String>
}
