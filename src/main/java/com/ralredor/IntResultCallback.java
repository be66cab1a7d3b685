/*
 * Receives one integer result, such as PluginLoader's plugin load code.
 */
package com.ralredor;

public interface IntResultCallback {
    void onResult(int result);
}
