/*
 * Carries user profile data as nullable values, including a list of images whose entries may also
 * be null.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class User (
    val id: String?, 
    val name: String?, 
    val visibility: String?, 
    val playbackVisibility: String?, 
    val tier: String?, 
    val images: List<Image?>?, 
    val url: String?
) {
    /**
     * The nested name shadows the Image fragment, so the field below needs its full package path.
     */
    data class Image (
        val __typename: String, 
        val image: com.amazon.music.platform.graphql.generated.fragment.Image
    )
}
