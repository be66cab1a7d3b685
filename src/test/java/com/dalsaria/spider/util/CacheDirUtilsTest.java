/*
 * Checks that grantFullPermission leaves a directory that starts as rwxr-xr-x as owner-only
 * rwx------; it needs a POSIX file system.
 */
package com.dalsaria.spider.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

public class CacheDirUtilsTest {

    @Test
    public void grantedCachePathStaysPrivate() throws Exception {
        Path dir = Files.createTempDirectory("spider-cache");
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxr-xr-x"));
        CacheDirUtils.grantFullPermission(dir.toString());
        // Polls up to 100 times at 20 ms, about 2 s, while the mode is unchanged, in case the
        // change lands later.
        for (int i = 0; i < 100 && PosixFilePermissions.toString(Files.getPosixFilePermissions(dir)).equals("rwxr-xr-x"); i++) {
            Thread.sleep(20);
        }
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir)));
        Files.delete(dir);
    }
}
