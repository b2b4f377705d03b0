/*
 * Tags which query kind produced a PersonalInsightMetadata.
 */
package unnamed

enum class PersonalInsightMetadataType {
    ARTIST, ALBUM, PODCAST
}
