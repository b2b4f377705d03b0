package com.amazon.mrn

/** A MediaResourceName (MRN). */
interface MediaResourceName {
}
