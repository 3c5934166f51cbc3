/*
 * Initializes two SDKs for a licensed uid on a single background thread and reports success on the
 * main thread. startInit blocks overlapping runs with the initializing flag and hands the work to
 * doInit. doInit reuses an earlier initialization when the uid and the oversea setting are
 * unchanged, releases and reinitializes when either changes, and otherwise starts from scratch.
 * Initialization copies bundled assets into app storage, configures both SDKs with keys, uid and a
 * region choice, and records readiness in sparkChainReady and authorized.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.BaseLibrary;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.iflytek.sparkchain.core.common.ApiType;
import com.selviro.ai.constant.Key;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.voice.LangUtils;

public class SdkInitManager {
    private Context appContext;
    /**
     * One thread, so queued doInit runs never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static and volatile, while lastOversea and lastUid are instance fields; doInit uses all
     * three to decide whether a new initialization is needed.
     */
    private static volatile boolean initialized = false;
    private volatile boolean initializing = false;

    private boolean lastOversea;
    private String lastUid;
    private boolean sparkChainReady;
    private boolean authorized;

    private static class SingletonHolder {
        private static final SdkInitManager instance = new SdkInitManager();
    }

    public static SdkInitManager getInstance() {
        return SdkInitManager.SingletonHolder.instance;
    }

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Called by the SDK with a result type and a code. Only AUTH changes state: code 0 starts
     * AuthManager2 and sets authorized, any other code clears it.
     */
    private final CoreListener coreListener = (errType, errCode) -> {
        Log.i("SDKInitManager", "core listener code:" + errCode);
        switch (errType) {
            case AUTH:
                if (errCode == 0) {
                    Logger.d("SDKInitManager", "SDK授权成功");
                    AuthManager2.getInstance().init();
                    authorized = true;
                } else {
                    Logger.e("SDKInitManager", "SDK授权失败，授权码为:" + errCode);
                    authorized = false;
                }
                break;
            case HTTP:
                Logger.d("SDKInitManager", "SDK状态：HTTP认证结果" + errCode);
                break;
            default:
                Logger.d("SDKInitManager", "SDK状态：其他错误" + errCode);
                break;
        }
    };

    public void initIflySdk(String uid) {
        Logger.d("SDKInitManager", "initIflySDK uid = " + uid);
        Logger.d("SDKInitManager", "initIflySDK isOversea = " + AppSettings.getInstance().isOversea());
        initSparkChain(uid);
        initAiKitSdk(uid);
    }

    /**
     * Synchronized so two callers cannot both see initializing as false; a call made while a run
     * is in progress is dropped, and its callback never fires.
     */
    public synchronized void startInit(InitCallback callback) {
        if (appContext == null) appContext = AppContext.getAppContext();
        if (initializing) {
            Logger.d("SDKInitManager", "SDK正在初始化中");
            return;
        }
        initializing = true;
        executor.execute(() -> doInit(callback));
    }

    private void initAiKitSdk(String uid) {
        if (appContext == null) {
            Logger.e("SDKInitManager", "initAiKitSDK Not init");
            return;
        }
        Logger.d("SDKInitManager", "initAiKitSDK");

        // This is the directory that copyAssetsToPhone fills, since both resolve to getFilesDir
        // plus the "iflytek" asset folder. The auth interval of 24*60*60 is 86,400 seconds, one
        // day.
        String fileDir = appContext.getFilesDir() + File.separator + "iflytek" + File.separator;
        copyAssetsToPhone(appContext, "iflytek");
        BaseLibrary.Params params = BaseLibrary.Params.builder()
                .appId(Key.getIflyAppId())
                .apiKey(Key.getIflyApiKey())
                .apiSecret(Key.getIflyApiSecret())
                .workDir(fileDir)
                .customDeviceId(uid)
                .authInterval(24 * 60 * 60)
                .build();
        // The host is chosen by the same oversea flag that selects the SparkChain API type.
        if (AppSettings.getInstance().isOversea()) {
            AiHelper.getInst().setConfig("host", "aee-api-gp.xf-yun.com");
        } else {
            AiHelper.getInst().setConfig("host", "aee.xf-yun.com");
        }
        AiHelper.getInst().registerListener(coreListener);
        AiHelper.getInst().initEntry(appContext, params);

        // Set after initEntry whatever the listener reported; a later AUTH callback with a nonzero
        // code sets it back to false.
        authorized = true;
    }

    /**
     * Recursive: an asset path that lists children is treated as a directory and created;
     * otherwise it is opened and copied as a file.
     */
    private void copyAssetsToPhone(Context context, String fileName) {
        try {
            String[] assetsFileNameList = context.getAssets().list(fileName);
            if (assetsFileNameList == null) {
                return;
            }
            if (assetsFileNameList.length > 0) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
                file.mkdirs();
                for (String fileNameChild : assetsFileNameList) {
                    copyAssetsToPhone(context, fileName + File.separator + fileNameChild);
                    // Appending the child and then cutting at the last separator returns fileName
                    // to the parent path before the next child.
                    fileName = fileName + File.separator + fileNameChild;
                    fileName = fileName.substring(0, fileName.lastIndexOf(File.separator));
                }
            } else {
                try (InputStream myInput = context.getAssets().open(fileName)) {
                    File outFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
                    Log.i("copyAssets2Phone", "file:" + outFile);
                    // Existing non-empty files are kept, so changed assets are not copied over
                    // them.
                    if (!outFile.exists() || outFile.length() == 0) {
                        try (OutputStream myOutput = new FileOutputStream(outFile)) {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = myInput.read(buffer)) != -1) {
                                myOutput.write(buffer, 0, length);
                            }
                            myOutput.flush();
                        }
                        Logger.d("SDKInitManager", "文件复制完毕 " + outFile.getName());
                    } else {
                        Logger.d("SDKInitManager", "文件已存在，无需复制 " + outFile.getName());
                    }
                }
            }

        } catch (IOException e) {
            // IO errors are logged and swallowed, and initialization continues with whatever was
            // copied.
            Logger.d("SDKInitManager", "copyAssetsRes2Phone error " + e.getMessage());
        }
    }

    private void initSparkChain(String uid) {
        if (appContext == null) {
            Logger.e("SDKInitManager", "appContext Not init");
            return;
        }
        Logger.d("SDKInitManager", "initSparkChainSDK");
        SparkChainConfig builder = SparkChainConfig.builder();
        builder.appID(Key.getIflyAppId())
                .apiKey(Key.getIflyApiKey())
                .apiSecret(Key.getIflyApiSecret())
                .uid(uid)
                .apiType(AppSettings.getInstance().isOversea() ? ApiType.TYPE_SG : ApiType.TYPE_CH)
                .logPath(Logger.getLogDir() + "sparkchain.log")
                .logLevel(0);

        int ret = SparkChain.getInst().init(appContext, builder);
        Logger.d("SDKInitManager", "initSparkChainSDK result " + ret);
        // A result of 0 means success; lastUid is recorded here and again by doInit.
        if (ret == 0) {
            lastUid = uid;
            sparkChainReady = true;
        } else {
            sparkChainReady = false;
        }
    }

    /**
     * Releases the auth helper and both SDKs and clears both readiness flags; initialized, lastUid
     * and lastOversea are left for doInit to update.
     */
    public void release(String uid) {
        AuthManager2.getInstance().release();
        SparkChain.getInst().unInit();
        AiHelper.getInst().unInit();
        authorized = false;
        sparkChainReady = false;
    }

    public boolean isInitializing() {
        return initializing;
    }

    private void doInit(InitCallback callback) {
        // Every early return resets initializing; otherwise startInit would refuse all later
        // calls.
        if (callback == null) {
            Logger.e("SDKInitManager", "callback is null");
            initializing = false;
            return;
        }

        // The license string serves as the uid for both SDKs.
        String uid = AuthManager.getInstance().getLicense();
        if (StringUtils.isNullOrEmpty(uid)) {
            Logger.warn("SDKInitManager", "SDK初始化 skipped: license is empty");
            initializing = false;
            return;
        }

        boolean isOversea = AppSettings.getInstance().isOversea();

        // 同环境 + 同uid → 直接回调成功
        if (initialized && lastOversea == isOversea && uid.equals(lastUid)) {
            // As after a fresh init below, onSuccess is posted to the main thread.
            mainHandler.post(callback::onSuccess);
            initializing = false;
            return;
        }

        // 环境切换或 uid变化 → 重新初始化
        if (initialized && (lastOversea != isOversea || !uid.equals(lastUid))) {
            // Tears down before reinitializing so that the SDKs restart with the new uid or
            // region.
            LangUtils.reset();
            release(uid);
        }

        // 执行 SDK 初始化
        initIflySdk(uid);

        // 标记完成
        initialized = true;
        // The callback is posted before lastOversea and lastUid are updated, but all of this runs
        // on the executor thread, so the next doInit sees the new values. Example: a first call
        // with uid A initializes; a second call with A in the same region only posts onSuccess; a
        // call with uid B releases and reinitializes.
        mainHandler.post(callback::onSuccess);
        lastOversea = isOversea;
        lastUid = uid;
        initializing = false;
    }
}
