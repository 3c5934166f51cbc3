/*
 * Gson type token whose subclass declaration pins the type to List<RecordPartListItem>; it also
 * stores its owning RecordViewModel2.
 */
package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class PartListTypeToken extends TypeToken<List<RecordPartListItem>> {
    public final RecordViewModel2 owner;
    public PartListTypeToken(RecordViewModel2 owner) {
        this.owner = owner;
    }
}
