package b.s;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for MultiDex (obfuscated as b.s.a_2). A VM whose java.vm.version has a major number of
 * 2 or more (ART, any JVM) loads secondary dex files itself, so the install is never needed.
 */
public class a_2 {

    public static Set<File> a = new HashSet<>();
    public static boolean b = vmLoadsSecondaryDex(System.getProperty("java.vm.version"));

    static boolean vmLoadsSecondaryDex(String vmVersion) {
        try {
            return vmVersion != null && Integer.parseInt(vmVersion.split("[.+-]")[0]) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The install for a VM without multidex support: records the apk as installed. */
    public static void c(Context context, File sourceApk, File dataDir, String secondaryFolderName, String prefsKeyPrefix,
            boolean reinstallOnPatchRecoverableException) {
        a.add(sourceApk);
    }
}
