/*
 * Gson type token that captures List<RecordPartListItem>, used by saveParts to serialize the part
 * list into the record.
 */
package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SaveRecordPartListToken extends TypeToken<List<RecordPartListItem>> {
    private final CardRecordSummaryViewModel viewModel;

    public SaveRecordPartListToken(final CardRecordSummaryViewModel viewModel) {

        this.viewModel = viewModel;
    }

}
