package com.amazon.digitalmusicplayback;

import java.util.ArrayList;

/**
 * The app's experiment client as the player sees it: the weblabs it declares, and the treatment
 * of one, recording a trigger when asked to.
 */
public abstract class WeblabClient {
    public abstract String getTreatmentAndRecordTrigger(String weblab, boolean recordTrigger);

    public abstract void declareWeblabs(ArrayList<Weblab> weblabs);
}
