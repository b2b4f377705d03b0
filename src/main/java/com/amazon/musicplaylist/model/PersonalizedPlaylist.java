/*
 * Holds a playlist id, a type string and a PlaylistMetadata as a mutable bean, with equality,
 * hashing and ordering built from those three fields. equals and hashCode use the same fields with
 * null-safe checks, so equal objects hash alike. compareTo orders field by field. The deserializer
 * builds instances through the no-argument constructor and the setters.
 */
package com.amazon.musicplaylist.model;

public class PersonalizedPlaylist implements Comparable< PersonalizedPlaylist > {
    /**
     * Hash of the fully qualified class name, computed once and placed first in every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute( "com.amazon.musicplaylist.model.PersonalizedPlaylist" );
    private com.amazon.musicplaylist.model.PlaylistMetadata metadata;
    private String playlistId;
    private String playlistType;
    
    /**
     * True when both are the same reference, which includes both being null; otherwise the result
     * comes from first.equals.
     */
    private static boolean internalEqualityCheck(Object first, Object second) {
        return (first == second) || ((first != null) && first.equals( second )) ;
    }
    
    /**
     * Arrays.hashCode over the arguments, so argument order matters and a null element counts as
     * 0.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode( objs );
    }
    
    /**
     * Orders by playlist id, then metadata, then playlist type; null values sort first.
     */
    @Deprecated( )
    @Override
    public int compareTo(@Deprecated PersonalizedPlaylist other) {
        // A null argument returns -1 before any field is read.
        if ( other == null ) {
            return -1;
        }
        else if ( other == this ) {
            return 0;
        }
        {
            Comparable cmpl = getPlaylistId();
            Comparable cmpr = other.getPlaylistId();
            // The reference check skips the comparison when both sides are null or the same
            // object; otherwise a null side decides the result. Example: ids "a" and "b" give
            // "a".compareTo("b") = -1, and metadata is never compared.
            if ( cmpl != cmpr ) {
                if ( cmpl == null ) {
                    return -1;
                }
                else if ( cmpr == null ) {
                    return 1;
                }
                int cmpVal = cmpl.compareTo( cmpr );
                if ( cmpVal != 0 ) {
                    return cmpVal;
                }
            }
        }
        {
            // PlaylistMetadata is assignable to Comparable, so metadata is ordered by its own
            // compareTo.
            Comparable cmpl = getMetadata();
            Comparable cmpr = other.getMetadata();
            if ( cmpl != cmpr ) {
                if ( cmpl == null ) {
                    return -1;
                }
                else if ( cmpr == null ) {
                    return 1;
                }
                int cmpVal = cmpl.compareTo( cmpr );
                if ( cmpVal != 0 ) {
                    return cmpVal;
                }
            }
        }
        {
            Comparable cmpl = getPlaylistType();
            Comparable cmpr = other.getPlaylistType();
            if ( cmpl != cmpr ) {
                if ( cmpl == null ) {
                    return -1;
                }
                else if ( cmpr == null ) {
                    return 1;
                }
                int cmpVal = cmpl.compareTo( cmpr );
                if ( cmpVal != 0 ) {
                    return cmpVal;
                }
            }
        }
        return 0;
    }
    
    @Override
    /**
     * Implementation of Object#equals(Object)
     */
    public boolean equals(Object obj) {
        // instanceof also rejects null and accepts subclasses.
        if ( !(obj instanceof PersonalizedPlaylist) ) {
            return false;
        }
        PersonalizedPlaylist tgt = (PersonalizedPlaylist)obj;
        return internalEqualityCheck( getPlaylistId(), tgt.getPlaylistId() ) &&
               internalEqualityCheck( getMetadata(), tgt.getMetadata() ) &&
               internalEqualityCheck( getPlaylistType(), tgt.getPlaylistType() );
    }
    
    public com.amazon.musicplaylist.model.PlaylistMetadata getMetadata() {
        return metadata;
    }
    public String getPlaylistId() {
        return playlistId;
    }
    public String getPlaylistType() {
        return playlistType;
    }
    @Override
    /**
     * Implementation of Object#hashCode()
     */
    public int hashCode() {
        // Uses the same three fields as equals, so objects that are equal get equal hashes.
        return internalHashCodeCompute( classNameHashCode, getPlaylistId(), getMetadata(), getPlaylistType() );
    }
    
    public void setMetadata(com.amazon.musicplaylist.model.PlaylistMetadata metadata) {
        this.metadata = metadata;
    }
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }
}
