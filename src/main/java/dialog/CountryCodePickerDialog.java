/*
 * Lets the user search a list of countries and pick one, returning its phone code. onCreateDialog
 * inflates the binding, then setupViews creates the adapter and search listener, and only after
 * that does loadCountryCodes parse the bundled JSON into countryList and fill the adapter.
 * Swapping those two calls would hit a null adapter. Typing filters countryList into a new list
 * shown by the same adapter, and tapping a row dismisses the dialog and hands the phone code to
 * phoneCodeListener. onStart stretches the window to full size at the bottom.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selviro.ai.data.CountryCodeAndPhoneCode;

import adapter.CountryCodeAdapter;

import app.ui.binding.SearchBinding;

import app.util.AssetUtils;
import app.util.JsonUtil;
import util.LocaleHelper;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.BaseDialogFragment;

import com.google.gson.reflect.TypeToken;

public class CountryCodePickerDialog extends BaseDialogFragment {

    public SearchBinding binding;
    public OnPhoneCodeSelectedListener phoneCodeListener;
    public CountryCodeAdapter adapter;
    /**
     * Holds the full parsed list, so every filter starts again from all countries rather than from
     * the last result.
     */
    public List<CountryCodeAndPhoneCode> countryList;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        binding = SearchBinding.inflate(requireActivity().getLayoutInflater());
        setupViews();
        loadCountryCodes();
        binding.iconView.setOnClickListener(this::onCancelClicked);
        dialogBuilder.setView(binding.getRoot());

        Dialog dialog = dialogBuilder.create();
        // A touch outside closes the picker without reporting any phone code.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    private void setupViews() {
        // Expanding and then clearing focus shows the search field open without giving it input
        // focus at first.
        binding.searchView.onActionViewExpanded();
        binding.searchView.clearFocus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
        binding.resultList.setLayoutManager(layoutManager);

        // The adapter is told whether the context is Chinese, per LocaleHelper, before any items
        // are set.
        this.adapter = new CountryCodeAdapter(LocaleHelper.isChineseContext(requireContext()));
        binding.resultList.setAdapter(adapter);

        // 设置搜索文本变化监听器
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks an empty submit as handled. Any other submit returns false,
                // so the SearchView keeps its default handling, since filtering already happens on
                // each text change.
                if (StringUtils.isNullOrEmpty(query)) {
                    filterCountries("");  // 如果查询为空
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterCountries(newText);
                return true;
            }
        });

        adapter.setListener(countryCode -> {
            onCountrySelected(countryCode);
        });
    }

    private void loadCountryCodes() {
        String jsonData = AssetUtils.readAsset("phoneCode.json", this.requireContext());

        // TypeToken captures ArrayList<CountryCodeAndPhoneCode> as a full generic Type, which a
        // class literal cannot express.
        Type listType = new TypeToken<ArrayList<CountryCodeAndPhoneCode>>() {}.getType();
        countryList = JsonUtil.fromJsonType(jsonData, listType);

        adapter.setItems(countryList);
    }

    private void filterCountries(String query) {
        List<CountryCodeAndPhoneCode> filteredList = new ArrayList<>();

        // An empty query shows the whole list at once. The loop below then also keeps every
        // country, since contains("") is true, so the final setItems shows the full list as well.
        if (StringUtils.isNullOrEmpty(query)) {
            adapter.setItems(countryList); // 直接更新适配器数据
        }

        for (CountryCodeAndPhoneCode country : countryList) {
            // The Chinese name is matched as typed, the English name ignoring case, and the phone
            // code as a substring. For example, the query "Chi" lowercases to "chi" and matches an
            // English name "China" through "china".
            if (country.getChineseName().contains(query) ||
                    country.getEnglishName().toLowerCase().contains(query.toLowerCase()) ||
                    country.getPhoneCode().contains(query)) {
                filteredList.add(country);
            }
        }

        adapter.setItems(filteredList);
    }

    // Makes the dialog window transparent and full size, anchored at the bottom
    @Override
    public void onStart() {
        super.onStart();

        // When getDialog() or its window is null, the window keeps its default background and size.
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT in both directions makes the window fill the screen,
        // and the transparent background removes the default dialog frame.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public final void onCountrySelected(CountryCodeAndPhoneCode countryCode) {
        // dismiss() is called before the listener is notified, and only the phone code string is
        // passed on.
        dismiss();
        if (phoneCodeListener != null) {
            phoneCodeListener.onPhoneCodeSelected(countryCode.getPhoneCode());
        }
    }

    public void setPhoneCodeListener(OnPhoneCodeSelectedListener listener) {
        phoneCodeListener = listener;
    }

    public interface OnPhoneCodeSelectedListener {
        void onPhoneCodeSelected(String phoneCode);
    }

}
