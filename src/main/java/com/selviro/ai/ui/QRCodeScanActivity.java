package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;

import com.king.zxing.BarcodeCameraScanActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dialog.MessageDialogFragment;
import dialog.TextInputDialog;

import app.util.Logger;
import app.util.LocaleUtil;
import app.util.StringUtils;

/**
 * Scan screen that returns one text result to its caller in three ways: a camera decode, a picked
 * gallery image or typed input. Each path stores scanResult, calls returnResult() and then
 * finishes.
 */
public class QRCodeScanActivity extends BarcodeCameraScanActivity {

    /**
     * A single thread, so gallery decodes run one at a time and off the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final TextInputDialog confirmDialog = new TextInputDialog();

    private final MessageDialogFragment loadingDialog = new MessageDialogFragment();

    private String scanResult;

    @Override
    public te.a_2 C0() {
        ye.a_2 builder = new ye.a_2();
        builder.p(ye.b_2.f)
                .o(false)
                .m(0.8f)
                .n(0)
                .l(0);
        return new ze.c_2(builder);
    }

    @Override
    public void E(se.a_2 event) {
        E0().f(false);

        id.p_2 result = (id.p_2) event.a();
        String text = result.f();
        // Must be set before returnResult(), which reads the field rather than taking a parameter.
        scanResult = text;
        returnResult();
        finish();
    }

    @Override
    public int G0() {
        return LayoutResources.activity_qrcode_scan;
    }

    @Override
    public void I0(com.king.camera.scan.b_2 cameraScan) {
        super.I0(cameraScan);

        cameraScan.i(true);
    }

    @Override
    public void J0() {
        super.J0();

        findViewById(IdResources.btn_close).setOnClickListener(this::onCloseClick);
        findViewById(IdResources.btn_album).setOnClickListener(this::onPickImageClick);
        findViewById(IdResources.btn_manual_input).setOnClickListener(this::onManualInputClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void runOnBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Always reports RESULT_OK. onDestroy also calls this, so scanResult can still be null at that
     * point.
     */
    private void returnResult() {
        Logger.debug("QRCodeScanActivity", "scanResult = " + scanResult);
        Intent intent = new Intent();
        intent.putExtra(com.king.camera.scan.b_2.b, scanResult);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale so getString() returns text in that
        // language.
        super.attachBaseContext(LocaleUtil.withSavedLocale(newBase));
    }

    private void onPickImageClick(View view) {
        openImagePicker();
    }

    private void onManualInputClick(View view) {
        showManualInputDialog();
    }

    /**
     * Runs on the executor thread, queued from handleGalleryResult.
     */
    private void onBitmapDecoded(Bitmap bitmap) {
        String result = af.a_2.f(bitmap);
        scanResult = result;
        returnResult();
        finish();
    }

    private void handleGalleryResult(Intent data) {
        try {
            // The bitmap is loaded on the calling thread. Any failure is only printed, and the
            // activity stays open.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            runOnBackground(() -> onBitmapDecoded(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showManualInputDialog() {
        if (confirmDialog.isShowing()) return;

        confirmDialog.setTitle(getString(StyleIds.manual_input_title));
        confirmDialog.setHint(getString(StyleIds.manual_input_hint));
        confirmDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onCancel() {
                E0().f(true);
            }

            @Override
            public void onConfirm(String text) {
                // A full-width comma becomes an ASCII comma, so "a，b，c" is read as "a,b,c".
                if (text != null) {
                    text = text.replace("，", ",");
                }
                // Manual input must consist of three comma-separated parts
                if (!StringUtils.matchesRegex(text, "^.+,.+,.+$")) {
                    // Each part needs at least one character, so "a,,c" or "a,b" ends here.
                    // "a,b,c,d" passes because .+ also matches commas.
                    showErrorDialog(getString(StyleIds.manual_input_format_error));
                    E0().f(true);
                    return;
                }

                scanResult = text;
                returnResult();
                finish();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), QRCodeScanActivity.class.getSimpleName());

        E0().f(false);
    }

    private void showErrorDialog(String message) {
        if (loadingDialog.isShowing()) return;

        loadingDialog.setTitle(getString(StyleIds.tip));
        loadingDialog.setMessage(message);
        loadingDialog.setShowButtons(false);
        loadingDialog.show(getSupportFragmentManager(), QRCodeScanActivity.class.getSimpleName());
    }


    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        // This literal must equal the one checked in onActivityResult.
        int REQUEST_CODE = 2;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data is ignored, and scanning continues.
        if (resultCode == RESULT_OK && data != null) {
            int REQUEST_CODE = 2;
            if (requestCode == REQUEST_CODE) {
                handleGalleryResult(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        returnResult();

        super.onDestroy();
    }
}
