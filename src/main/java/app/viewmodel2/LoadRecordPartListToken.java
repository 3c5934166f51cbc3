/*
 * Gson type token that captures List<RecordPartListItem>, used by applyRecord to parse the stored
 * part-list JSON.
 */
package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class LoadRecordPartListToken extends TypeToken<List<RecordPartListItem>> {
    private final CardRecordSummaryViewModel viewModel;

    public LoadRecordPartListToken(final CardRecordSummaryViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
