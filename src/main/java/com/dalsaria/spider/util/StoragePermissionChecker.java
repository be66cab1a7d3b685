/*
 * Tests whether a directory is writable. It creates the directory if needed, then creates, writes
 * and deletes a probe file inside it. Any failed step or IOException gives false.
 */
package com.dalsaria.spider.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储权限判断
 */

final class StoragePermissionChecker {

    static boolean canWriteDirectory(String dir) {
        File f = new File(dir);
        CacheDirUtils.grantFullPermission(f.getAbsolutePath());
        // An existing directory passes; otherwise mkdirs must succeed.
        if (!f.isDirectory() && !f.mkdirs()) {
            return false;
        }
        f = new File(dir, "eu.txt");
        CacheDirUtils.grantFullPermission(f.getAbsolutePath());
        try {
            if (f.exists()) {
                // A leftover probe is removed so createNewFile can succeed.
                f.delete();
            }
            if (!f.createNewFile()) {
                return false;
            }
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write("abcdefghi!@#$%^".getBytes());
                fos.flush();
            }
            // Failing to remove the probe also counts as not writable.
            if (!f.delete()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
