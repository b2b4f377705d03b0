package com.amazon.mrn.model

/** MRN versions */
enum class MrnVersion(val value: String) {
    /**
     * The value is the version segment written right after the mrn scheme.
     */
    V1("1.0");
}
