package com.facebook.appevents.a0;

import com.facebook.appevents.c0.e;

import java.util.Arrays;

public final class a_2 {
    public static boolean a;
    public static boolean b;

    /**
     * Returns false when the guard is active or the model call fails, and also when the model
     * returns "none" or null.
     */
    public static boolean a(String event) {
        if (com.facebook.internal.c0.i.a_2.b(a_2.class)) {
            return false;
        }
        boolean crashing;
        try {
            crashing = com.facebook.internal.c0.i.a_2.b(a_2.class);
        } catch (Throwable t) {
            com.facebook.internal.c0.i.a_2.a(t, a_2.class);
            return false;
        }
        String prediction = null;
        if (!crashing) {
            try {
                // All 30 dense inputs are zero, so only the event text varies the prediction.
                float[] denseInput = new float[30];
                Arrays.fill(denseInput, 0.0F);
                String[] predictResult = e.g(
                        e.c_2.MTML_INTEGRITY_DETECT, new float[][]{denseInput}, new String[]{event});
                prediction = predictResult == null ? "none" : predictResult[0];
            } catch (Throwable t) {
                try {
                    com.facebook.internal.c0.i.a_2.a(t, a_2.class);
                } catch (Throwable handlerFailure) {
                    com.facebook.internal.c0.i.a_2.a(handlerFailure, a_2.class);
                }
                return false;
            }
        }
        return !"none".equals(prediction);
    }

}
