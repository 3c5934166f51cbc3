package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import xc.a_2;

/**
 * writeRecording passes its getType() to JsonUtil.toJsonType for the part list.
 */
class PartListTypeToken extends a_2<List<RecordPartListItem>> {
    public final RecordViewModel2 owner;
    public PartListTypeToken(RecordViewModel2 owner) {
        this.owner = owner;
    }
}
