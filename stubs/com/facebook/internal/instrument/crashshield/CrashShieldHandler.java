package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's crash shield. */
public class CrashShieldHandler {

    public static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    /** Was this object marked as crashing? */
    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    /** Marks this object as crashing. */
    public static void handleThrowable(Throwable t, Object o) {
        crashing.add(o);
    }
}
