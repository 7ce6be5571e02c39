package com.facebook.appevents.c0;

/**
 * Stand-in for the Facebook SDK's on-device model manager (obfuscated as
 * com.facebook.appevents.c0.e). No model can be had here, so a prediction answers null, as the SDK
 * does while no model is loaded.
 */
public class e {

    public enum c_2 {
        MTML_INTEGRITY_DETECT
    }

    public static String[] g(c_2 task, float[][] denseInput, String[] texts) {
        return null;
    }
}
