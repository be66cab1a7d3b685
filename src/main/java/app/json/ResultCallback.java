/*
 * Receives an outcome as either a result string or a throwable.
 */
package app.json;

public interface ResultCallback {
    void onSuccess(String result);

    void onFailed(Throwable throwable);
}
