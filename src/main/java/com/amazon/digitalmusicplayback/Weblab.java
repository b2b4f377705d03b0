/*
 * Immutable experiment name plus fallback treatment, the element type of the list that
 * WeblabClient.declareWeblabs takes. Equality and hashing cover both fields, so two Weblab values
 * with the same name but different default treatments are distinct, for example as entries of a
 * HashSet.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * An experiment the engine reads treatments of, with the treatment it falls back on.
 */
public final class Weblab {
    final String mName;
    final String mDefaultTreatment;

    public Weblab(String name,
            String defaultTreatment) {
        this.mName = name;
        this.mDefaultTreatment = defaultTreatment;
    }

    public String getName() {
        return mName;
    }

    public String getDefaultTreatment() {
        return mDefaultTreatment;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Weblab)) {
            return false;
        }
        Weblab other = (Weblab) obj;
        return Objects.equals(mName, other.mName) &&
                Objects.equals(mDefaultTreatment, other.mDefaultTreatment);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so a Weblab with a null name or treatment still hashes.
        return Objects.hash(mName, mDefaultTreatment);
    }

    @Override
    public String toString() {
        return "Weblab{" +
                "name=" + mName +
                ",defaultTreatment=" + mDefaultTreatment +
                "}";
    }
}
