package com.amazon.mrn.exceptions

/** Thrown when an MRN string names a version this library does not parse. */
class UnsupportedMrnVersion(message: String) : Exception(message)
