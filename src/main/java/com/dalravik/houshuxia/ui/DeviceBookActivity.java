/*
 * Shows the current product's image in a zoomable subsampling view. initData takes the product
 * from the DeviceManager singleton and leaves the view empty if there is none. For FA006, FA008
 * and FA012 it picks a Chinese or English image by the app locale's language. It decodes that
 * resource at full size and hands it to the view, whose zoom is capped in initView.
 */
package com.dalravik.houshuxia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import model.DeviceProduct;

import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;

import app.binding.SubsamplingImageBinding;

import app.bluetooth.DeviceManager;

import java.util.Locale;

import util.LocaleHelper;

public class DeviceBookActivity extends BaseActivity<SubsamplingImageBinding> {

    @Override
    public SubsamplingImageBinding createBinding() {
        return SubsamplingImageBinding.inflateDefault(getLayoutInflater());
    }

    @Override
    public void initData() {
        DeviceProduct deviceProduct = DeviceManager.getInstance().getProduct();
        if (deviceProduct == null) {
            return;
        }
        int resId = deviceProduct.getImageResId();
        if (deviceProduct == DeviceProduct.FA006 || deviceProduct == DeviceProduct.FA008 || deviceProduct == DeviceProduct.FA012) {
            String languageCode = LocaleHelper.getLocale(DeviceBookActivity.this).getLanguage();
            // Locale.CHINESE and Locale.TAIWAN both have language "zh", so zh-CN and zh-TW take
            // the Zh image, while for example "en" or "fr" take the En one.
            if (Locale.CHINESE.getLanguage().equals(languageCode) || Locale.TAIWAN.getLanguage().equals(languageCode)) {
                resId = deviceProduct.getImageResIdZh();
            } else {
                resId = deviceProduct.getImageResIdEn();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, with no downscaling.
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        binding.imageView.setImage(ImageSource.bitmap(bitmap));
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initView() {
        // Limits zooming in to 1.5 times.
        binding.imageView.setMaxScale(1.5f);

    }
}
