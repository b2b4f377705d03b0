package com.amazon.music.search;

import java.util.Objects;

/**
 * How a related playlist relates to the entity it was found with: its role and its place in the
 * order of playlists of that role.
 */
public final class EntityRelation {
    private final com.amazon.music.platform.model.EntityRelation entityRelation;

    EntityRelation(com.amazon.music.platform.model.EntityRelation entityRelation) {
        Objects.requireNonNull(entityRelation, "entityRelation cannot be null");
        this.entityRelation = entityRelation;
    }

    /**
     * Null when the service sent no role or a role this client does not know.
     */
    public EntityRelationRole getRole() {
        final String role = this.entityRelation.getRole();
        if (role == null) {
            return null;
        }
        for (EntityRelationRole value : EntityRelationRole.values()) {
            if (value.name().equalsIgnoreCase(role)) {
                return value;
            }
        }
        return null;
    }

    public Integer getSequenceNumber() {
        return this.entityRelation.getSequenceNumber();
    }
}
