package app.collect;

import org.json.JSONArray;

/**
 * The rows collected for one table (see Collector.getColumnNames) and not yet sent.
 */
public class CollectEntry {
    public final String table;
    public final JSONArray rows = new JSONArray();

    public CollectEntry(String table) {
        this.table = table;
    }
}
