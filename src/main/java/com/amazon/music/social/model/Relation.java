/*
 * A Relation is an immutable pair of edge type and target, and the only way to make one is
 * createBuilder. The builder rejects nulls, so neither getter ever returns null. FOLLOWS is the
 * only edge type.
 */
package com.amazon.music.social.model;

/**
 * An edge from the calling customer to a target, e.g. the customer FOLLOWS an artist.
 */
public class Relation {

    public enum EdgeType {
        FOLLOWS
    }

    private final EdgeType edgeType;
    private final RelationshipEntity target;

    /**
     * The constructor is private, so every Relation comes from a Builder and passes its null
     * check.
     */
    private Relation(final Builder builder) {
        this.edgeType = builder.edgeType;
        this.target = builder.target;
    }

    public static Builder createBuilder(final EdgeType edgeType, final RelationshipEntity target) {
        return new Builder(edgeType, target);
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public RelationshipEntity getTarget() {
        return target;
    }

    public static final class Builder {
        private final EdgeType edgeType;
        private final RelationshipEntity target;

        private Builder(final EdgeType edgeType, final RelationshipEntity target) {
            // The check runs when the builder is created, before build is ever called.
            if (edgeType == null || target == null) {
                throw new IllegalArgumentException("A relation needs an edge type and a target");
            }
            this.edgeType = edgeType;
            this.target = target;
        }

        /**
         * Each call returns a new Relation with the same two values.
         */
        public Relation build() {
            return new Relation(this);
        }
    }
}
