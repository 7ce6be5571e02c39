/*
 * Checks that IntegrityManager.shouldFilter lets an event through when no model exists, and still
 * does after CrashShieldHandler has recorded a throwable against IntegrityManager.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertFalse;

import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import org.junit.Test;

public class IntegrityTest {

    @Test
    public void eventIsNotFlaggedWithoutAModelNorOnceTheShieldMarkedTheCheck() {
        assertFalse(IntegrityManager.shouldFilter("purchase"));
        CrashShieldHandler.handleThrowable(new IllegalStateException("model failed"), IntegrityManager.class);
        assertFalse(IntegrityManager.shouldFilter("purchase"));
        // crashing is static, so it is cleared to keep the recorded class from affecting later
        // tests in the same JVM.
        CrashShieldHandler.crashing.clear();
    }
}
