// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): base scan screen: shows the app's layout and wires the CameraScan to the app's analyzer and result callback.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback<Result> {
    private CameraScan<Result> mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (isContentView(layoutId)) {
            setContentView(layoutId);
        }
        initUI();
    }

    public void initUI() {
        mCameraScan = createCameraScan();
        initCameraScan(mCameraScan);
        startCamera();
    }

    public boolean isContentView(int layoutId) {
        return layoutId != 0;
    }

    /** The app's layout; 0 keeps no content view. */
    public int getLayoutId() {
        return 0;
    }

    public CameraScan<Result> createCameraScan() {
        return new CameraScan<>();
    }

    public void initCameraScan(CameraScan<Result> cameraScan) {
        cameraScan.setAnalyzer(createAnalyzer()).setOnScanResultCallback(this);
    }

    public abstract Analyzer<Result> createAnalyzer();

    @Override
    public abstract void onScanResultCallback(AnalyzeResult<Result> result);

    public CameraScan<Result> getCameraScan() {
        return mCameraScan;
    }

    public void startCamera() {
        if (mCameraScan != null) mCameraScan.startCamera();
    }

    @Override
    protected void onDestroy() {
        if (mCameraScan != null) mCameraScan.release();
        super.onDestroy();
    }
}
