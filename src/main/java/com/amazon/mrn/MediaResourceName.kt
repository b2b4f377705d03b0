package com.amazon.mrn

/** A MediaResourceName (MRN). */
interface MediaResourceName {
    /** The MRN specification version, e.g. "1.0". */
    val version: String
}
