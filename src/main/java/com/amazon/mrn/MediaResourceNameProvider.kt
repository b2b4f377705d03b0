package com.amazon.mrn

import com.amazon.mrn.exceptions.InvalidMediaResourceName
import com.amazon.mrn.exceptions.UnsupportedMrnVersion
import com.amazon.mrn.model.MrnVersion

object MediaResourceNameProvider {

    /**
     * Primary creator method for an MRN.
     *
     * Returns an MRN representation supported by the library.
     *
     * @param [mrnString] A serialized MRN string.
     * @throws [InvalidMediaResourceName] if the MRN's serialized format is not valid.
     * @throws [UnsupportedMrnVersion] if the MRN's version is invalid or unsupported.
     */
    @Throws(InvalidMediaResourceName::class, UnsupportedMrnVersion::class)
    fun fromString(mrnString: String): MediaResourceName =
        when {
            // The trailing colon makes the prefix cover the whole version field, so a longer
            // version token starting with the same text falls to the unsupported branch.
            mrnString.startsWith("mrn:${MrnVersion.V1.value}:") -> {
                // Only the version is checked here; the v1 parser validates the remaining fields.
                com.amazon.mrn.v1.MediaResourceNameProvider.fromString(mrnString)
            }
            else -> throw UnsupportedMrnVersion(
                "$mrnString cannot be parsed because its version is unsupported. Supported values are one of ${MrnVersion.values().toList()}."
            )
        }
}
