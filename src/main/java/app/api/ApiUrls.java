/*
 * Returns backend endpoint URLs. When useTestServer is set, both methods return fixed
 * alternate-host URLs; otherwise only the data-count URL follows the mutable server field.
 */
package app.api;

public final class ApiUrls {
    public static boolean useTestServer = false;
    public static String server = "http://backend.example";

    public static String getAppUrl() {
        if (useTestServer)
            return "http://backend-alt.example/v1/app";
        return "http://backend.example/v1/app";
    }

    public static String getDataCountUrl() {
        if (useTestServer)
            return "http://backend-alt.example/v1/datacount";
        return server + "/v1/datacount";
    }
}
