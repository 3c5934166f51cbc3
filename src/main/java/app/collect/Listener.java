/*
 * Callback that Collector calls with each JSONObject it dispatches.
 */
package app.collect;

import org.json.JSONObject;

public interface Listener {
    void onData(JSONObject data);
}
