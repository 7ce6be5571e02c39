package c.c;

/** Stand-in for the Facebook SDK's settings holder (obfuscated as c.c.k): the app id. */
public class k {

    public static String c_4;
}
