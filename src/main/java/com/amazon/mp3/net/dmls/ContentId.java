/*
 * Pairs an identifier type with an identifier string for DMLS content, and gives it value equality
 * and JSON conversion. createFromJSON reads the two fields and maps the type name through
 * IdentifierType.valueOf before calling the null-checking constructor. toJSON writes both fields
 * back under the same keys.
 */
package com.amazon.mp3.net.dmls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable holder class for DMLS Content IDs.
 */
public class ContentId {

    private final IdentifierType mIdentifierType;
    private final String mIdentifier;

    /**
     * The no-argument form yields UNDEFINED with a null identifier, which is the only way to get a
     * null id, since the other constructor rejects nulls.
     */
    public ContentId() {
        mIdentifierType = IdentifierType.UNDEFINED;
        mIdentifier = null;
    }

    public ContentId(IdentifierType identifierType, String identifier) throws DMLSExceptions.InvalidContentIdException {
        if ((null == identifierType) || (null == identifier)) {
            throw new DMLSExceptions.InvalidContentIdException();
        }

        mIdentifierType = identifierType;
        mIdentifier = identifier;
    }

    public IdentifierType getType() {
        return mIdentifierType;
    }

    public String getId() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        return ("ID: " + this.getId() + ", Type: " + this.getType());
    }

    public static ContentId createFromJSON(final JSONObject jsonObj) throws JSONException, DMLSExceptions.InvalidContentIdException {
        final String identifierType = jsonObj.getString("identifierType");
        final String identifier = jsonObj.getString("identifier");
        // valueOf throws the unchecked IllegalArgumentException for a name with no matching
        // constant.
        final IdentifierType idType = IdentifierType.valueOf(identifierType);
        return new ContentId(idType, identifier);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("identifier", mIdentifier).put("identifierType", mIdentifierType);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // This is a 31-based hash over the same two fields that equals compares, so equal ids hash
        // alike.
        result = prime * result + ((mIdentifier == null) ? 0 : mIdentifier.hashCode());
        result = prime * result + ((mIdentifierType == null) ? 0 : mIdentifierType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing with getClass instead of instanceof means a subclass instance never equals a
        // ContentId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ContentId other = (ContentId) obj;
        if (mIdentifier == null) {
            if (other.mIdentifier != null) {
                return false;
            }
        } else if (!mIdentifier.equals(other.mIdentifier)) {
            return false;
        }
        if (mIdentifierType != other.mIdentifierType) {
            return false;
        }
        return true;
    }
}
