/*
 * Declares a Gson TypeToken subclass so a JSON array deserializes to List<RecordPartListItem> with
 * its element type kept.
 */
package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class RecordPartListType extends TypeToken<List<RecordPartListItem>> {
    public final RecordSummaryViewModel viewModel;

    public RecordPartListType(RecordSummaryViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
