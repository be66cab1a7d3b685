/*
 * Implements the empty FileSource marker interface, constructed from a file name.
 */
package com.db.live.provider.dal.file;

public class NamedFileSource implements FileSource {
    public NamedFileSource(String fileName) {

    }
}
