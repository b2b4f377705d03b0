package com.amazon.mp3.library.service.sync.blacklist.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Local uri entity
 */
@Entity(tableName = "local_uris")
public class LocalUri {
    /**
     * A uid of 0 means unset, and Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    @ColumnInfo(name = "local_uri")
    private String localUri;

    /**
     * Only the URI is set here. uid stays 0 until the row is inserted.
     */
    public LocalUri(final String localUri) {
        this.localUri = localUri;
    }

    /**
     * Get unique id
     * @return id
     */
    public long getUid() {
        return uid;
    }

    /**
     * Set uid
     * @param uid id
     */
    public void setUid(final long uid) {
        this.uid = uid;
    }

    /**
     * Get local uri
     * @return Uri in local format
     */
    public String getLocalUri() {
        return localUri;
    }
}
