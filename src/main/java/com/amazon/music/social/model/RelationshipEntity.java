package com.amazon.music.social.model;

/**
 * One end of a relation: an object of the catalog or a customer, by id and type.
 */
public class RelationshipEntity {

    public enum ObjectType {
        ARTIST,
        CUSTOMER,
        PLAYLIST
    }

    private final String objectId;
    private final ObjectType objectType;

    public RelationshipEntity(final String objectId, final ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public ObjectType getObjectType() {
        return objectType;
    }
}
