/*
 * Holds a single shared Charset constant, created once when the class loads.
 */
package com.ralredor;

import java.nio.charset.Charset;

public final class Charsets {
    /** The one charset LineReader reads. */
    public static final Charset DEFAULT = Charset.forName("US-ASCII");
}
