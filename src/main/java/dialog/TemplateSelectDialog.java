/*
 * Shows a bottom sheet with a three-column grid of fourteen templates and reports the chosen one
 * to a listener. onViewCreated builds the list, marks the first entry as selected and hooks
 * adapter clicks to selectTemplate, which flags only items with the clicked id. The confirm button
 * hands the current selection to the listener and sets hasConfirmed, so a cancel that follows does
 * not also report a cancellation. The binding exists only between onCreateView and onDestroyView.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selviro.ai.data.TemplateItem;

import adapter.TemplateAdapter;

import app.ids.StringIds;
import app.ids.StyleIds;

import app.ui.binding.SelectionDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for choosing a template.
 */
public class TemplateSelectDialog extends BottomSheetDialogFragment {

    public interface TemplateSelectListener {
        void onTemplateSelected(TemplateItem selectedTemplate);

        void onCancel();
    }

    public TemplateSelectListener listener;
    public TemplateAdapter templateAdapter;
    public List<TemplateItem> templates;

    public SelectionDialogBinding binding;
    public TemplateItem selectedTemplate;
    /**
     * Set only by a confirm that reached the listener; it keeps onCancel from reporting after a
     * successful selection.
     */
    public boolean hasConfirmed = false;

    public void setListener(TemplateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the second argument supplies the theme.
        setStyle(0, StringIds.resourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectionDialogBinding.inflate(inflater, container, false);
        binding.titleText.setText(StyleIds.templateSelectTitle);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTemplates();

        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null && !hasConfirmed) {
            listener.onCancel();
        }
    }

    /**
     * Uses binding, so it must run after onCreateView. Each call rebuilds the list from string
     * resources, so a recreated view starts again with the first template selected.
     */
    public final void initTemplates() {
        templates = new ArrayList<>();
        // The order here is the grid order, not id order: 1010 and 1020 come after 1090, and 1140
        // comes before 1100.
        templates.add(new TemplateItem(1000, getString(StyleIds.templateName1000)));
        templates.add(new TemplateItem(1030, getString(StyleIds.templateName1030)));
        templates.add(new TemplateItem(1040, getString(StyleIds.templateName1040)));
        templates.add(new TemplateItem(1050, getString(StyleIds.templateName1050)));
        templates.add(new TemplateItem(1060, getString(StyleIds.templateName1060)));
        templates.add(new TemplateItem(1070, getString(StyleIds.templateName1070)));
        templates.add(new TemplateItem(1080, getString(StyleIds.templateName1080)));
        templates.add(new TemplateItem(1090, getString(StyleIds.templateName1090)));
        templates.add(new TemplateItem(1010, getString(StyleIds.templateName1010)));
        templates.add(new TemplateItem(1020, getString(StyleIds.templateName1020)));
        templates.add(new TemplateItem(1140, getString(StyleIds.templateName1140)));
        templates.add(new TemplateItem(1100, getString(StyleIds.templateName1100)));
        templates.add(new TemplateItem(1120, getString(StyleIds.templateName1120)));
        templates.add(new TemplateItem(1130, getString(StyleIds.templateName1130)));

        // With an empty list selectedTemplate would stay null, and onConfirmClick would then skip
        // the listener and only dismiss.
        if (!templates.isEmpty()) {
            templates.get(0).setSelect(true);
            selectedTemplate = templates.get(0);
        }

        templateAdapter = new TemplateAdapter();
        binding.templateList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.templateList.setAdapter(templateAdapter);
        // The adapter gets its own list but the same TemplateItem objects, so flags changed in
        // selectTemplate show up after notifyDataSetChanged.
        templateAdapter.setItems(new ArrayList<>(templates));
        templateAdapter.setOnItemClickListener(this::selectTemplate);
    }

    public final void selectTemplate(TemplateItem templateItem) {
        selectedTemplate = templateItem;
        // Matches by id, not by reference: clicking 1040 while 1000 is selected clears the flag on
        // 1000 and sets it on 1040.
        for (TemplateItem item : templates) {
            item.setSelect(item.getTemplateId() == templateItem.getTemplateId());
        }
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * dismiss() runs even when there is no listener or selection. In that case nothing is confirmed
     * and onCancel may still report a cancellation.
     */
    public final void onConfirmClick(View v) {
        if (listener != null && selectedTemplate != null) {
            hasConfirmed = true;
            listener.onTemplateSelected(selectedTemplate);
        }
        dismiss();
    }
}
