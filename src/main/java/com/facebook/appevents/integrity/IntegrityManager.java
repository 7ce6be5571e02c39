/*
 * Asks an on-device model whether an app event name should be filtered. Calls to
 * CrashShieldHandler guard the method: if the class is marked as crashing, or anything thrown is
 * handed to the handler, the answer is false. Otherwise the event text goes through
 * ModelManager.predict, and any label other than "none" means filter.
 */
package com.facebook.appevents.integrity;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Arrays;

public final class IntegrityManager {
    public static boolean enabled;
    public static boolean isSampleEnabled;

    /**
     * Returns false when the guard is active or the model call fails, and also when the model
     * returns "none" or null.
     */
    public static boolean shouldFilter(String event) {
        // A class already marked as crashing answers false without running the model.
        if (CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
            return false;
        }
        boolean crashing;
        try {
            crashing = CrashShieldHandler.isObjectCrashing(IntegrityManager.class);
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
            return false;
        }
        String prediction = null;
        if (!crashing) {
            try {
                // All 30 dense inputs are zero, so only the event text varies the prediction.
                float[] denseInput = new float[30];
                Arrays.fill(denseInput, 0.0F);
                // One row goes in, with its dense features and the event text, so element 0 of the
                // result is this event's label.
                String[] predictResult = ModelManager.predict(
                        ModelManager.Task.MTML_INTEGRITY_DETECT, new float[][]{denseInput}, new String[]{event});
                // A null result counts as "none", so it yields false.
                prediction = predictResult == null ? "none" : predictResult[0];
            } catch (Throwable t) {
                // The handler call is wrapped too, so a failure while reporting cannot escape.
                // Both cases return false.
                try {
                    CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
                } catch (Throwable handlerFailure) {
                    CrashShieldHandler.handleThrowable(handlerFailure, IntegrityManager.class);
                }
                return false;
            }
        }
        // Compared from the constant side, so a null prediction does not throw.
        return !"none".equals(prediction);
    }

}
