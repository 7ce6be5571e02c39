package com.facebook.internal.c0.i;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's crash shield (obfuscated as com.facebook.internal.c0.i.a_2). */
public class a_2 {

    public static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    /** Was this object marked as crashing? */
    public static boolean b(Object o) {
        return crashing.contains(o);
    }

    /** Marks this object as crashing. */
    public static void a(Throwable t, Object o) {
        crashing.add(o);
    }
}
