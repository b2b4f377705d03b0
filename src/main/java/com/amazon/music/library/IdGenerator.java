/*
 * Builds and parses string ids made of a prefix and parts joined by a one-character control
 * separator, such as "playlist" plus a cirrus id, or "smart" plus a SmartPlaylist name. Parsing
 * checks the part count and prefix, and throws UnsupportedOperationException for any id that fails
 * either check.
 */
package com.amazon.music.library;

import org.apache.commons.lang3.StringUtils;

public final class IdGenerator {

    /**
     * Must stay declared before ADDED and PURCHASED. Static fields initialize in textual order and
     * this value is computed at runtime, so moving it below them would build those ids with "null"
     * as the separator.
     */
    static final String ID_SEPARATOR = Character.toString((char) 0x1F);
    public static final String ADDED = generateSmartPlaylistId(SmartPlaylist.Added);
    public static final String PURCHASED = generateSmartPlaylistId(SmartPlaylist.Purchased);

    private IdGenerator() {
    }

    public static String getCirrusIdFromOwnedPlaylistId(final String ownedPlaylistId) {
        // Round trip: generateOwnedPlaylistId("abc") yields "playlist", separator, "abc".
        // Splitting that gives two parts with prefix "playlist", so element 1, "abc", is returned.
        return getPartsForId("playlist", ownedPlaylistId, 2)[1];
    }

    public static String generateOwnedPlaylistId(final String cirrusId) {
        return generateIdFromParts("playlist", cirrusId);
    }

    static String generateSmartPlaylistId(final SmartPlaylist smartPlaylist) {
        return generateIdFromParts("smart", smartPlaylist.name());
    }

    private static boolean hasPrefix(final String expectedPrefix, final String id) {
        return null != expectedPrefix
                && null != id
                && id.contains(ID_SEPARATOR)
                && id.split(ID_SEPARATOR)[0].equals(expectedPrefix);
    }

    private static String generateIdFromParts(final String prefix, final String... parts) {
        final StringBuilder builder = new StringBuilder(prefix);
        for (int i = 0; i < parts.length; i++) {
            builder.append(ID_SEPARATOR);
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * Null or empty ids fail first. An id whose cirrus part itself contains the separator splits
     * into too many parts and is rejected. So is an id with an empty trailing part, since split
     * drops trailing empty strings.
     */
    private static String[] getPartsForId(final String prefix, final String ownedPlaylistId, final int count) throws UnsupportedOperationException {
        if (StringUtils.isEmpty(ownedPlaylistId)) {
            throw new UnsupportedOperationException("id was null.");
        }

        final String[] idParts = ownedPlaylistId.split(ID_SEPARATOR);
        if (idParts.length != count) {
            throw new UnsupportedOperationException(String.format("id was unrecognizable: %s", ownedPlaylistId));
        }

        if (!hasPrefix(prefix, ownedPlaylistId)) {
            throw new UnsupportedOperationException(String.format("id was not a valid %s: %s", prefix, ownedPlaylistId));
        }

        return idParts;
    }
}
