package com.amazon.mrn.exceptions

/** Thrown when an MRN string or its components do not meet the specification. */
class InvalidMediaResourceName(message: String) : Exception(message)
