/*
 * Immutable value that holds an entity type, an id type and an id exactly as given. The
 * constructor does no checks, so any of them may be null, and equality is plain object identity.
 */
package com.amazon.music.curate.provider;

import DrateNo.v1_0.EntityIdType;

public final class MusicItem {
    private final EntityType entityType;
    private final EntityIdType entityIdType;
    private final String entityId;

    public MusicItem(final EntityType entityType, final EntityIdType entityIdType, final String entityId) {
        this.entityType = entityType;
        this.entityIdType = entityIdType;
        this.entityId = entityId;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public EntityIdType getEntityIdType() {
        return this.entityIdType;
    }

    public String getEntityId() {
        return this.entityId;
    }
}
