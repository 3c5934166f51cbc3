/*
 * A scanning screen that returns QR text to its caller from one of three sources: the camera
 * preview, an image picked from the gallery, or text typed into a dialog. Each route writes
 * scanResult, then returnResult packs it into a RESULT_OK intent under CameraScan.SCAN_RESULT, and
 * the activity finishes. Camera analysis is turned off while a result is handled or the manual
 * dialog is open. It is turned back on when that dialog is cancelled or its text is rejected.
 * Gallery images are parsed on a single background thread.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;
import com.king.zxing.util.CodeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dialog.MessageDialogFragment;
import dialog.TextInputDialog;

import app.util.Logger;
import util.LocaleHelper;
import app.util.StringUtils;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {

    /**
     * Single worker thread that parses picked gallery images; it is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final TextInputDialog confirmDialog = new TextInputDialog();

    private final MessageDialogFragment loadingDialog = new MessageDialogFragment();

    /**
     * Text handed back to the caller; each route writes it just before calling returnResult.
     */
    private String scanResult;

    @Override
    public Analyzer<Result> createAnalyzer() {
        // Decodes only QR codes, and only inside a central region sized by the 0.8 ratio; zero
        // offsets keep that region centred in the preview.
        DecodeConfig builder = new DecodeConfig();
        builder.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        return new QRCodeAnalyzer(builder);
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> event) {
        // Stops frame analysis first so no further frames fire this callback while the activity is
        // finishing.
        getCameraScan().setAnalyzeImage(false);

        Result result = event.getResult();
        String text = result.getText();
        scanResult = text;
        returnResult();
        finish();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_qrcode_scan;
    }

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);

        cameraScan.setPlayBeep(true);
    }

    @Override
    public void initUI() {
        super.initUI();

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
     * Only sets the activity result from the current scanResult; callers that are done follow it
     * with finish().
     */
    private void returnResult() {
        Logger.debug("QRCodeScanActivity", "scanResult = " + scanResult);
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, scanResult);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.withSavedLocale(newBase));
    }

    private void onPickImageClick(View view) {
        openImagePicker();
    }

    private void onManualInputClick(View view) {
        showManualInputDialog();
    }

    /**
     * Runs on the executor thread, so the QR parse and the finish call both happen off the main
     * thread.
     */
    private void onBitmapDecoded(Bitmap bitmap) {
        String result = CodeUtils.parseQRCode(bitmap);
        scanResult = result;
        returnResult();
        finish();
    }

    private void handleGalleryResult(Intent data) {
        try {
            // The bitmap is loaded on the calling thread and only the parse is queued. If loading
            // throws, the trace is printed and the screen stays open.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            runOnBackground(() -> onBitmapDecoded(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showManualInputDialog() {
        // The dialog is one reused instance, so a second tap while it is showing does nothing.
        if (confirmDialog.isShowing()) return;

        confirmDialog.setTitle(getString(StyleIds.manual_input_title));
        confirmDialog.setHint(getString(StyleIds.manual_input_hint));
        confirmDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onCancel() {
                getCameraScan().setAnalyzeImage(true);
            }

            @Override
            public void onConfirm(String text) {
                if (text != null) {
                    // Turns full-width commas into ASCII commas so either kind splits the parts;
                    // for example "a，b，c" becomes "a,b,c", which matches.
                    text = text.replace("，", ",");
                }
                // Manual input must consist of three comma-separated parts
                if (!StringUtils.matchesRegex(text, "^.+,.+,.+$")) {
                    // A mismatch such as "a,b" shows the tip and resumes analysis, which
                    // showManualInputDialog had paused. "a,b,c,d" still passes because .+ may
                    // contain commas.
                    showErrorDialog(getString(StyleIds.manual_input_format_error));
                    getCameraScan().setAnalyzeImage(true);
                    return;
                }

                scanResult = text;
                returnResult();
                finish();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), QRCodeScanActivity.class.getSimpleName());

        // Pauses analysis so that a camera hit cannot return a result while the user is typing.
        getCameraScan().setAnalyzeImage(false);
    }

    private void showErrorDialog(String message) {
        // Uses one shared dialog instance; a message arriving while it is already visible is
        // dropped.
        if (loadingDialog.isShowing()) return;

        loadingDialog.setTitle(getString(StyleIds.tip));
        loadingDialog.setMessage(message);
        // With buttons hidden, the tip is informational only.
        loadingDialog.setShowButtons(false);
        loadingDialog.show(getSupportFragmentManager(), QRCodeScanActivity.class.getSimpleName());
    }


    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        // This value must equal the one checked in onActivityResult, or picked images are ignored.
        int REQUEST_CODE = 2;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a missing intent leaves the scanner running unchanged.
        if (resultCode == RESULT_OK && data != null) {
            int REQUEST_CODE = 2;
            if (requestCode == REQUEST_CODE) {
                handleGalleryResult(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Sets the result once more from whatever scanResult holds, then stops the decode thread.
        // shutdown still lets an already queued parse run.
        returnResult();
        executor.shutdown();

        super.onDestroy();
    }
}
