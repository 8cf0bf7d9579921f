package caldaria.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The analytics call behind FlurryEvent. The analytics service is a plain stand-in: each event is
 * recorded in the log (android.util.Log) with its key/value pairs.
 */
public class Analytics {
    private static final String TAG = "analytics";

    /**
     * keyValues alternate key and value; a key without a value is dropped.
     */
    public static void logEvent(String event, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        // Pairs run 0/1, 2/3 and so on; with five entries the loop stops after the second pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A repeated key keeps its first position in the map but takes the later value.
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Log.i(TAG, event + " " + params);
    }
}
