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
import app.util.JsonUtils;
import app.util.LocaleHelper;
import app.util.StringUtils;

import xc.a_2;

/**
 * Full-screen searchable list of country phone codes read from the phoneCode.json asset. Picking a
 * row reports only its phone code.
 */
public class CountryCodePickerDialog extends androidx.fragment.app.k_2 {
  public CountryCodeAdapter adapter;
  public CountryCodePickerDialog.CountryCodeListener listener;
  public List countryList;
  public SearchPageBinding binding;

  @Override
  public void S0() {
    super.S0();
    if (this.Y1() == null) {
      return;
    }

    Window window = this.Y1().getWindow();
    if (window == null) {
      return;
    }

    window.setBackgroundDrawable(new ColorDrawable(0));
    DisplayMetrics dm = new DisplayMetrics();
    this.y1().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = 80;
    params.width = -1;
    // Both dimensions are MATCH_PARENT, unlike the other bottom dialogs, which wrap their height.
    params.height = -1;
    window.setAttributes(params);
  }

  @Override
  public Dialog a2(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.y1());
    this.binding = SearchPageBinding.inflate(this.y1().getLayoutInflater());
    // setupList must run first, because it creates the adapter that loadCountryCodes fills.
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
    String countryCodeJson = AssetUtils.readAsset("phoneCode.json", this.z1());
    Type type = (new a_2<ArrayList<CountryCodeAndPhoneCode>>() {
    }).getType();
    // countryList keeps the full parsed list and every filter starts again from it. Narrowing and
    // then widening a query therefore brings hidden entries back.
    this.countryList = (List)JsonUtils.fromJson(countryCodeJson, type);
    this.adapter.d(this.countryList);
  }

  private void setupList() {
    this.binding.searchView.c();
    this.binding.searchView.clearFocus();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.z1());
    this.binding.listView.setLayoutManager(layoutManager);
    this.adapter = new CountryCodeAdapter(LocaleHelper.getLocalizedContext(this.z1()));
    this.binding.listView.setAdapter(this.adapter);
    this.binding.searchView.setOnQueryTextListener(new SearchView.m_2() {
      // Only empty text is handled here, restoring the full list. Other text returns false and is
      // filtered in b.
      public boolean a(String s) {
        if (StringUtils.isEmpty(s)) {
          filterCountries("");
          return true;
        } else {
          return false;
        }
      }

      public boolean b(String s) {
        filterCountries(s);
        return true;
      }
    });
    this.adapter.setOnItemClickListener((code) -> {
      this.onCountrySelected(code);
    });
  }

  public final void onCountrySelected(CountryCodeAndPhoneCode code) {
    this.V1();
    if (this.listener != null) {
      this.listener.onCodeSelected(code.getPhoneCode());
    }

  }

  private void onCloseClick(View view) {
    this.V1();
  }

  /**
   * The Chinese name matches case-sensitively, the English name ignoring case, and the phone code
   * by substring; "CH" matches the English name "China". An empty query first shows countryList,
   * then the loop matches every entry because every string contains "". The final list is then all
   * countries in their original order.
   */
  public final void filterCountries(String query) {
    List filteredList = new ArrayList();
    if (StringUtils.isEmpty(query)) {
      this.adapter.d(this.countryList);
    }

    Iterator iterator = this.countryList.iterator();

    while(iterator.hasNext()) {
      CountryCodeAndPhoneCode country = (CountryCodeAndPhoneCode)iterator.next();
      if (country.getChineseName().contains(query) || country.getEnglishName().toLowerCase().contains(query.toLowerCase()) || country.getPhoneCode().contains(query)) {
        filteredList.add(country);
      }
    }

    this.adapter.d(filteredList);
  }

  public void setListener(CountryCodePickerDialog.CountryCodeListener listener) {
    this.listener = listener;
  }

  public interface CountryCodeListener {
    void onCodeSelected(String phoneCode);
  }
}
