package com.amazon.avod.experiments;

/**
 * The treatment a device is in for an experiment: C is the control group, T1 and on the
 * treatments.
 */
public enum WeblabTreatment {
    C,
    T1,
    T2,
    T3,
    T4,
    T5
}
