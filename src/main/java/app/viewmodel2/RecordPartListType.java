package app.viewmodel2;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import xc.a_2;

/**
 * Supplies the list type applyRecordInfo uses to parse stored parts.
 */
class RecordPartListType extends a_2<List<RecordPartListItem>> {
    public final RecordSummaryViewModel viewModel;

    public RecordPartListType(RecordSummaryViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
