/*
 * Checks, against the given activity, whether READ_EXTERNAL_STORAGE is granted; it only checks and
 * never asks the user.
 */
package org.pritatro.bildilcin.configs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Permissions {



    public static boolean StoragePermission(Activity activity) {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
