/*
 * Shows music as a three-column grid under a row of category tabs and reports the tapped MusicData
 * through MusicSelectListener. The caller sets categories, a list of MusicListDataAndCate, before
 * the dialog is created. setupCategories builds one TextView tab per category, marks the first tab
 * selected and shows its music. Tapping a tab resubmits that category's list to the shared
 * adapter. Tapping a track dismisses and calls the listener.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.MusicAdapter;
import app.binding.GridScreenBinding;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.MusicData;
import com.dalravik.houshuxia.data.response.MusicListDataAndCate;

import java.util.List;

import app.util.DensityUtils;

public class MusicListDialog extends androidx.fragment.app.DialogFragment {
  public MusicListDialog.MusicSelectListener listener;
  /**
   * Read in onCreateDialog and again on each tab tap. If it is null or empty, no tabs are built,
   * the grid stays empty and no track listener is set.
   */
  public List categories;
  public MusicAdapter adapter = new MusicAdapter();

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getDialog();
    if (dialog == null) {
      return;
    }

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = 80;
      params.width = -1;
      params.height = -2;

      // Removes the decor view's padding so the content spans the full MATCH_PARENT (-1) width.
      // Gravity 80 is Gravity.BOTTOM.
      window.getDecorView().setPadding(0, 0, 0, 0);
      window.setAttributes(params);
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    GridScreenBinding binding = GridScreenBinding.inflate(this.requireActivity().getLayoutInflater());
    this.setupCategories(binding);
    builder.setView(binding.getRoot());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0));
      window.setDimAmount(0.4F);
    }

    return dialog;
  }

  public final void setupCategories(GridScreenBinding binding) {
    binding.recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
    binding.recyclerView.setAdapter(this.adapter);
    if (this.categories != null && !this.categories.isEmpty()) {
      this.adapter.submitList(((MusicListDataAndCate)this.categories.get(0)).getMusicList());
      // Every tab's click lambda shares this array, so any tap can clear the selected state of all
      // tabs.
      final TextView[] categoryViews = new TextView[this.categories.size()];

      for(int i = 0; i < this.categories.size(); ++i) {
        TextView textView = new TextView(binding.gridLayout.getContext());
        categoryViews[i] = textView;
        // 8 dp of padding on every side. The text color comes from a color state list, so it can
        // follow the selected state set below.
        int padding = DensityUtils.dp2px(this.requireContext(), 8.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(this.requireContext().getColorStateList(R.color.g));
        textView.setBackground(this.requireContext().getDrawable(R.drawable.d));
        MusicListDataAndCate category = (MusicListDataAndCate)this.categories.get(i);
        categoryViews[i].setText(category.getCateName());
        binding.gridLayout.addView(textView);
        if (i == 0) {
          textView.setSelected(true);
        }

        // A copy of the loop index, because the lambda can only capture effectively final locals.
        // For example, the third tab's lambda keeps index 2.
        final int index = i;
        textView.setOnClickListener((view) -> {
          onCategorySelected(categoryViews, textView, index, view);
        });
      }

      this.adapter.setListener((music) -> {
        this.onMusicSelected(music);
      });
    }
  }

  /**
   * Clears the selection on every tab, then selects the tapped one, so exactly one tab stays
   * selected. index must match the tab's position in categories when the tabs were built.
   */
  public final void onCategorySelected(TextView[] categoryViews, TextView selectedView, int index, View clickedView) {
    TextView[] views = categoryViews;
    int count = categoryViews.length;

    for(int j = 0; j < count; ++j) {
      TextView categoryView = views[j];
      categoryView.setSelected(false);
    }

    selectedView.setSelected(true);
    this.adapter.submitList(((MusicListDataAndCate)this.categories.get(index)).getMusicList());
  }

  public final void onMusicSelected(MusicData music) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onMusicSelected(music);
    }

  }

  /**
   * Null is ignored, so an existing listener stays in place.
   */
  public void setListener(MusicListDialog.MusicSelectListener listener) {
    if (listener == null) {
      return;
    }

    this.listener = listener;
  }

  public interface MusicSelectListener {
    void onMusicSelected(MusicData music);
  }
}
