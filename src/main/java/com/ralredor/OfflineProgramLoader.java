/*
 * Fetches an offline-program schedule over HTTP and turns the JSON into OfflineProgram objects,
 * each with a channel id and optional start/end time windows. fetchOfflinePrograms runs on the
 * calling thread and stores its outcome in fields. Callers read that outcome afterwards through
 * getPrograms, hasPrograms, getException and isLoading.
 */
package com.ralredor;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.livesdk.model.OfflineProgram;
import com.ralredor.livesdk.model.OfflineTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineProgramLoader {

    /**
     * Set only after a parse that kept at least one program, so a later failing call leaves an
     * earlier list in place.
     */
    public List<OfflineProgram> programs;

    /**
     * Holds the most recent failure and is not reset by a later successful fetch, so check
     * hasPrograms first.
     */
    public Exception error;

    public boolean loading = false;

    public int retryCount = 0; // 重试次数

    public Object lock = new Object();

    public OfflineProgramLoader(Context context) {
    }


    public void fetchOfflinePrograms(Context context, String url) {

        // retryCount rises on every call that passes this check, whether it succeeds or fails, and
        // nothing here resets it. Counts 0 to 3 pass, so a loader fetches at most four times.
        // Later calls return without touching loading or error.
        if (retryCount > 3) {
            return;
        }
        loading = true;
        retryCount = retryCount + 1;

        try {

            String json = HttpHelper.request(url, "offline", CommonParams.getInstance().getParams(context));

            if (TextUtils.isEmpty(json)) {
                loading = false;
                error = new Exception("response json is empty");
                return;
            }

            JSONObject jsonObject = new JSONObject(json);

            // getJSONArray throws JSONException when "data" is missing or is not an array, so that
            // case lands in the catch instead of the check below.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if (jsonArray == null || jsonArray.length() <= 0) {
                loading = false;
                error = new Exception("data is null");
                return;
            }

            List<OfflineProgram> result = new ArrayList<OfflineProgram>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                if (data == null) {
                    continue;
                }

                OfflineProgram program = new OfflineProgram();
                // getString throws when channelId is absent, which aborts the whole fetch, while
                // an empty id only skips this entry.
                program.setChannelId(data.getString("channelId"));

                if (TextUtils.isEmpty(program.getChannelId())) {
                    continue;
                }
                // optJSONArray returns null for a missing schedule, so the program is still kept
                // without its active times being set.
                JSONArray times = data.optJSONArray("programActiveTime");

                if (times != null && times.length() > 0) {
                    List<OfflineTime> offlineTimes = new ArrayList<OfflineTime>();
                    for (int j = 0; j < times.length(); j++) {
                        JSONObject time = times.getJSONObject(j);

                        if (time == null) {
                            continue;
                        }

                        OfflineTime offlineTime = new OfflineTime();
                        // A missing startTime or endTime throws and aborts the whole fetch, unlike
                        // a missing time array.
                        offlineTime.setStartTime(time.getLong("startTime"));
                        offlineTime.setEndTime(time.getLong("endTime"));
                        offlineTimes.add(offlineTime);
                    }
                    program.setProgramActiveTime(offlineTimes);
                }

                result.add(program);
            }

            // Reached when every entry was null or had an empty channelId.
            if (result.isEmpty()) {
                loading = false;
                error = new Exception("offline is null");
                return;
            }

            loading = false;
            this.programs = result;

        } catch (Exception ex) {
            error = ex;
            loading = false;
        }
    }


    public Exception getException() {
        return this.error;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<OfflineProgram> getPrograms() {
        return this.programs;
    }

    public Object getLock() {
        return this.lock;
    }

    public boolean hasPrograms() {
        return this.programs != null && !this.programs.isEmpty();
    }

    public boolean isLoading() {
        return this.loading;
    }
}
