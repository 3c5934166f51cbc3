package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import xc.a_2;

/**
 * Fixes the type argument so its getType() can be passed to JsonUtil when writing.
 */
class SaveRecordPartListToken extends a_2<List<RecordPartListItem>> {
    private final CardRecordSummaryViewModel viewModel;

    public SaveRecordPartListToken(final CardRecordSummaryViewModel viewModel) {

        this.viewModel = viewModel;
    }

}
