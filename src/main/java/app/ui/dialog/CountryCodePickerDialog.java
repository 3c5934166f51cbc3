/*
 * Lets the user search a country list loaded from the phoneCode.json asset, then returns the
 * chosen phone code through CountryCodeListener. onCreateDialog inflates SearchPageBinding.
 * setupList then creates the adapter and the search listener, and loadCountryCodes parses the
 * asset into countryList and shows it. Each query change runs filterCountries over countryList and
 * submits a new list. A row tap dismisses and passes the phone code on. onStart makes the window
 * fill the screen.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CountryCodeAdapter;
import app.binding.SearchPageBinding;

import com.dalravik.houshuxia.data.CountryCodeAndPhoneCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AssetUtils;
import util.JsonUtils;
import util.LocaleHelper;
import app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

public class CountryCodePickerDialog extends androidx.fragment.app.DialogFragment {
  public CountryCodeAdapter adapter;
  public CountryCodePickerDialog.CountryCodeListener listener;
  /**
   * The full parsed list. filterCountries rebuilds its result from this list on every call, so the
   * list can narrow and widen again as the query changes.
   */
  public List countryList;
  public SearchPageBinding binding;

  @Override
  public void onStart() {
    super.onStart();
    if (this.getDialog() == null) {
      return;
    }

    Window window = this.getDialog().getWindow();
    if (window == null) {
      return;
    }

    window.setBackgroundDrawable(new ColorDrawable(0));
    DisplayMetrics dm = new DisplayMetrics();
    this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = 80;
    params.width = -1;
    // Height -1 is MATCH_PARENT here, unlike the WRAP_CONTENT sheets, so the list fills the
    // screen. Gravity 80 is Gravity.BOTTOM.
    params.height = -1;
    window.setAttributes(params);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    this.binding = SearchPageBinding.inflate(this.requireActivity().getLayoutInflater());
    // setupList must run before loadCountryCodes, because loadCountryCodes calls submitList on the
    // adapter that setupList creates.
    this.setupList();
    this.loadCountryCodes();
    this.binding.iconImage.setOnClickListener((view) -> {
      this.onCloseClick(view);
    });
    builder.setView(this.binding.getRoot());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setDimAmount(0.4F);
    return dialog;
  }

  private void loadCountryCodes() {
    String countryCodeJson = AssetUtils.readAsset("phoneCode.json", this.requireContext());
    Type type = (new TypeToken<ArrayList<CountryCodeAndPhoneCode>>() {
    }).getType();
    // Gson reads the JSON into ArrayList<CountryCodeAndPhoneCode>, using the generic type that the
    // TypeToken captures.
    this.countryList = (List)JsonUtils.fromJson(countryCodeJson, type);
    this.adapter.submitList(this.countryList);
  }

  private void setupList() {
    // Expands the search field up front, then drops its focus, so the field appears open without
    // holding input focus.
    this.binding.searchView.onActionViewExpanded();
    this.binding.searchView.clearFocus();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
    this.binding.listView.setLayoutManager(layoutManager);
    this.adapter = new CountryCodeAdapter(LocaleHelper.getLocalizedContext(this.requireContext()));
    this.binding.listView.setAdapter(this.adapter);
    this.binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Only empty text is handled here, restoring the full list. Other text returns false and is
      // filtered in onQueryTextChange.
      public boolean onQueryTextSubmit(String s) {
        if (StringUtils.isEmpty(s)) {
          filterCountries("");
          return true;
        } else {
          return false;
        }
      }

      public boolean onQueryTextChange(String s) {
        filterCountries(s);
        return true;
      }
    });
    // The adapter hands over the tapped row's CountryCodeAndPhoneCode.
    this.adapter.setOnItemClickListener((code) -> {
      this.onCountrySelected(code);
    });
  }

  /**
   * Dismisses, then passes only getPhoneCode() to the listener. With no listener set, the tap just
   * closes the dialog.
   */
  public final void onCountrySelected(CountryCodeAndPhoneCode code) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onCodeSelected(code.getPhoneCode());
    }

  }

  private void onCloseClick(View view) {
    this.dismiss();
  }

  /**
   * The Chinese name and phone code match by case-sensitive contains, while the English name is
   * compared lower-cased. For example, query "CH" matches the English name "Chad" because "ch" is
   * in "chad", and a phone code "86" matches the queries "8" and "86".
   */
  public final void filterCountries(String query) {
    List filteredList = new ArrayList();
    if (StringUtils.isEmpty(query)) {
      this.adapter.submitList(this.countryList);
    }

    Iterator iterator = this.countryList.iterator();

    while(iterator.hasNext()) {
      CountryCodeAndPhoneCode country = (CountryCodeAndPhoneCode)iterator.next();
      if (country.getChineseName().contains(query) || country.getEnglishName().toLowerCase().contains(query.toLowerCase()) || country.getPhoneCode().contains(query)) {
        filteredList.add(country);
      }
    }

    this.adapter.submitList(filteredList);
  }

  /** True while its dialog is on screen. */
  public boolean isShowing() {
    return getDialog() != null && getDialog().isShowing();
  }

  public void setListener(CountryCodePickerDialog.CountryCodeListener listener) {
    this.listener = listener;
  }

  public interface CountryCodeListener {
    void onCodeSelected(String phoneCode);
  }
}
