package com.facebook.appevents.ml;

/**
 * Stand-in for the Facebook SDK's on-device model manager. No model can be had here, so a
 * prediction answers null, as the SDK does while no model is loaded.
 */
public class ModelManager {

    public enum Task {
        MTML_INTEGRITY_DETECT
    }

    public static String[] predict(Task task, float[][] denseInput, String[] texts) {
        return null;
    }
}
