/*
 * doInstallation is empty here; the real MultiDex extracts and installs secondary dex files.
 */
package androidx.multidex;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for MultiDex. A VM whose java.vm.version has a major number of 2 or more (ART, any
 * JVM) loads secondary dex files itself, so the install is never needed.
 */
public class MultiDex {

    public static boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVMMultidexCapable(String vmVersion) {
        try {
            return vmVersion != null && Integer.parseInt(vmVersion.split("[.+-]")[0]) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The install for a VM without multidex support; no VM that runs this needs it. */
    public static void doInstallation(Context context, File sourceApk, File dataDir, String secondaryFolderName, String prefsKeyPrefix,
            boolean reinstallOnPatchRecoverableException) {
    }
}
