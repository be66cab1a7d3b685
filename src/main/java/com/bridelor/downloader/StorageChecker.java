/*
 * Checks whether a directory can be written to by creating it if needed, then creating, writing
 * and deleting a small marker file inside it.
 */
package com.bridelor.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageChecker {
    public static boolean isWritable(String savePath) {
        File f = new File(savePath);
        DownloadConfig.log(f.getAbsolutePath());
        // A missing directory is created together with its parents; if that fails the path counts
        // as not writable.
        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                return false;
            }
        }
        File sdcardPermitDir = new File(savePath, "dbmt.txt");
        DownloadConfig.log(sdcardPermitDir.getAbsolutePath());
        try {
            // A marker left over from an earlier probe is removed first, so createNewFile can
            // succeed.
            if(sdcardPermitDir.exists()) sdcardPermitDir.delete();
            if (!sdcardPermitDir.createNewFile()) {
                return false;
            }
            try (OutputStream os = new FileOutputStream(sdcardPermitDir)) {
                os.write("abcdefghi!@#$%^".getBytes());
                os.flush();
            }

            // The marker is deleted on success and on IOException alike, so a probe leaves no file
            // behind.
            sdcardPermitDir.delete();
            return true;
        } catch (IOException e) {
            sdcardPermitDir.delete();
            return false;
        }
    }
}
