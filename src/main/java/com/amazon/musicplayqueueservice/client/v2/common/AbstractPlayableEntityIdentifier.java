package com.amazon.musicplayqueueservice.client.v2.common;

/**
 * Base of the identifiers of a playable entity (SimplePlayableEntityIdentifier,
 * LibraryAlbumIdentifier); AbstractPlayableEntityIdentifierDeserializer picks the kind from the
 * "__type" tag. Equality, hash and ordering come from AbstractIdentifier.
 */
public abstract class AbstractPlayableEntityIdentifier extends AbstractIdentifier {
}
