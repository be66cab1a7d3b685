/*
 * Shares one Gson through one GsonProvider, which the nested holder creates when that holder class
 * is first initialized.
 */
package app.json;

import com.google.gson.Gson;

public final class GsonProvider {
    public Gson gson = new Gson();

    private GsonProvider() {
    }

    static final class GsonHolder {
        private static GsonProvider instance = new GsonProvider();

        public static GsonProvider getInstance() {
            return instance;
        }
    }
}
