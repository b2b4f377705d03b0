package com.amazon.digitalmusicplayback;

/**
 * Result codes of the playback and download engine; NOERROR is success.
 */
public enum ErrorCode {
    NOERROR,
    OTHER,
    BADREQUEST,
    ENGINENOTINITIALIZED,
    UNSUPPORTEDDEVICETYPE,
    AUDIODRIVERFAILURE,
    SYSTEMOTHERERROR,
    STORAGEFULL,
    FILEOPENFAILED,
    FILEFORMAT,
    FILEEXCEPTION,
    DOWNLOADINPROGRESS,
    CONTENTNOTVALID,
    CONTENTNOTAVAILABLE,
}
