package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertFalse;

import com.facebook.appevents.a0.a_2;

import org.junit.Test;

public class IntegrityTest {

    @Test
    public void eventIsNotFlaggedWithoutAModelNorOnceTheShieldMarkedTheCheck() {
        assertFalse(a_2.a("purchase"));
        com.facebook.internal.c0.i.a_2.a(new IllegalStateException("model failed"), a_2.class);
        assertFalse(a_2.a("purchase"));
        com.facebook.internal.c0.i.a_2.crashing.clear();
    }
}
