/*
 * Displays a Throwable passed in the launching Intent. start2 puts it in the "throwable" extra and
 * starts this activity in a new task. onCreate binds the views, renders the details, then wires
 * the buttons. In the stack trace, each "(File.ext:line)" location is underlined and given one
 * color when its frame begins with a listed system package prefix, and another color otherwise.
 * The info text lists device, screen, app version, install and crash times, and the state of each
 * permission the manifest requests. When INTERNET is requested, a background thread adds a DNS
 * check result before the text is shown. Tapping the info opens the drawer, share sends the raw
 * trace, and close finishes the activity.
 */
package com.dalravik.houshuxia.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalravik.houshuxia.R;
import com.tencent.bugly.crashreport.CrashReport;

import permission.PermissionTypes;
import permission.PermissionUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrashActivity extends AppCompatActivity {

    /**
     * Each entry is tested as a plain prefix after "at ", so "java" also matches "javax" and any
     * package whose name starts with those letters. For example, "at android.os.Looper.loop"
     * counts as a system frame.
     */
    public static final String[] systemPackagePrefixes = new String[]{
            "android", "com.android", "androidx", "com.google.android", "java", "javax", "dalvik", "kotlin"};

    /**
     * Matches a location such as "(MainActivity.java:42)": word characters, a dot, word
     * characters, a colon and digits inside parentheses. "(Unknown Source)", "(Native Method)" and
     * file names containing $ or extra dots do not match and stay unstyled.
     */
    public static final Pattern stackLinePattern = Pattern.compile("\\(\\w+\\.\\w+:\\d+\\)");
    /**
     * The full printStackTrace text, set in showCrashDetails and sent by the share button. It
     * stays null when no throwable was passed, and the shared extra is then null.
     */
    public String crashInfo;
    public TextView titleView, infoView, stackTraceView;
    public View shareButton, closeButton;
    public DrawerLayout drawerLayout;

    /**
     * Looks up this app's own PackageInfo and falls back to 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取版本名
    public static String getVersionName(Context context) {
        // Falls back to an empty string if the package lookup throws.
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        // bindViews must come first, because showCrashDetails writes into titleView,
        // stackTraceView and infoView.
        bindViews();
        showCrashDetails();
        bindListeners();
    }

    private void bindViews() {
        titleView = findViewById(R.id.crash_title);
        drawerLayout = findViewById(R.id.crash_drawer);
        infoView = findViewById(R.id.crash_info);
        stackTraceView = findViewById(R.id.crash_message);
        shareButton = findViewById(R.id.crash_share);
        closeButton = findViewById(R.id.crash_close);
    }

    private void bindListeners() {
        infoView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares crashInfo as plain text through the system chooser, which is given an
                // empty title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, crashInfo);
                startActivity(Intent.createChooser(intent, ""));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Does nothing for a null throwable. The Throwable travels as a Serializable extra, so its
     * causes and fields must be serializable for the extra to be written. FLAG_ACTIVITY_NEW_TASK
     * is needed because the activity is started from an Application context, not from an Activity.
     */
    public static void start2(Application application, Throwable t) {
        if (t == null) {
            return;
        }
        Intent intent = new Intent(application, CrashActivity.class);
        intent.putExtra("throwable", t);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private void showCrashDetails() {
        // Reads back the extra written by start2. Without it the method returns early, so the
        // title, trace and info text are all left unset.
        Throwable t = (Throwable) getSerializableExtra("throwable");
        if (t == null) {
            return;
        }
        titleView.setText(t.getClass().getSimpleName());

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);
        crashInfo = stringWriter.toString();

        Matcher matcher = stackLinePattern.matcher(crashInfo);

        SpannableStringBuilder builder = new SpannableStringBuilder(crashInfo);
        // An empty trace skips the styling loop, and stackTraceView is not set.
        if (builder.length() > 0) {
            // 循环查找每一个堆栈信息行号链接
            while (matcher.find()) {
                // The offsets drop the parentheses, so for "(Foo.java:10)" only "Foo.java:10" is
                // colored and underlined.
                int start = matcher.start() + 1;
                int end = matcher.end() - 1;

                // 查找堆栈关键字行首索引位置
                int index = crashInfo.lastIndexOf("at ", start);
                int color;
                // lastIndexOf searches backwards from the location, so it finds the nearest
                // preceding "at ". For "at com.example.Foo.bar(Foo.java:10)", the slice is "at
                // com.example.Foo.bar". When no "at " comes before the match, the system color is
                // used.
                if (index != -1) {
                    CharSequence line = builder.subSequence(index, start);
                    // An empty slice skips this match and leaves it unstyled.
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // 判断当前行是属于 Android 系统的 Class 代码
                    boolean isAndroidLine = false;
                    for (String prefix : systemPackagePrefixes) {
                        if (line.toString().startsWith("at " + prefix)) {
                            isAndroidLine = true;
                            break;
                        }
                    }
                    color = isAndroidLine ? 0xFF999999 : 0xFF287BDE;
                } else {
                    color = 0xFF999999;
                }
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stackTraceView.setText(builder);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 将像素单位转换为 dp 单位
        float screenWidthDp = Math.min(screenWidth, screenHeight) / displayMetrics.density;
        // Thresholds are strict greater-than comparisons, so a value exactly on a boundary falls
        // to the lower group. For example, 481 gives xxxhdpi, 480 gives xxhdpi, and 160 gives
        // mdpi.
        String resolutionGroup;
        if (displayMetrics.densityDpi > 480) {
            resolutionGroup = "xxxhdpi";
        } else if (displayMetrics.densityDpi > 320) {
            resolutionGroup = "xxhdpi";
        } else if (displayMetrics.densityDpi > 240) {
            resolutionGroup = "xhdpi";
        } else if (displayMetrics.densityDpi > 160) {
            resolutionGroup = "hdpi";
        } else if (displayMetrics.densityDpi > 120) {
            resolutionGroup = "mdpi";
        } else {
            resolutionGroup = "ldpi";
        }

        // The minimum-width line truncates screenWidthDp. A 1080 x 2340 screen at density 2.75
        // gives 1080 / 2.75 = 392.7, shown as 392. The CPU line reports only the first entry of
        // SUPPORTED_ABIS.
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("设备品牌：\t").append(Build.BRAND)
                .append("\n设备型号：\t").append(Build.MODEL)
                .append("\n设备类型：\t").append(isTabletDevice() ? "平板" : "手机")
                .append("\n屏幕宽高：\t").append(screenWidth).append(" x ").append(screenHeight)
                .append("\n屏幕密度：\t").append(displayMetrics.densityDpi)
                .append("\n密度像素：\t").append(displayMetrics.density)
                .append("\n目标资源：\t").append(resolutionGroup)
                .append("\n最小宽度：\t").append((int) screenWidthDp)
                .append("\n安卓版本：\t").append(Build.VERSION.RELEASE)
                .append("\nAPI 版本：\t").append(Build.VERSION.SDK_INT)
                .append("\nCPU 架构：\t").append(Build.SUPPORTED_ABIS[0])
                .append("\n应用版本：\t").append(getVersionName(this))
                .append("\n版本代码：\t").append(getVersionCode(this));

        // GET_PERMISSIONS fills requestedPermissions, which the checks below read. If the lookup
        // throws, the exception is reported through CrashReport and infoView is never set.
        try {
            // The pattern has no year and uses the device's default locale and time zone.
            DateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            infoBuilder.append("\n首次安装：\t").append(formatter.format(new Date(packageInfo.firstInstallTime)))
                    .append("\n最近安装：\t").append(formatter.format(new Date(packageInfo.lastUpdateTime)))
                    .append("\n崩溃时间：\t").append(formatter.format(new Date()));
            // Each permission line appears only when the manifest requests that permission, so
            // permissions the app never asks for are not listed.
            List<String> requestedPermissions = Arrays.asList(packageInfo.requestedPermissions);
            if (requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                infoBuilder.append("\n存储权限：\t").append(PermissionUtils.isGranted(this, PermissionTypes.Group.STORAGE) ? "已获得" : "未获得");
            }
            if (requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || requestedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                infoBuilder.append("\n定位权限：\t");
                if (PermissionUtils.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    infoBuilder.append("精确、粗略");
                } else if (PermissionUtils.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    infoBuilder.append("精确");
                } else if (PermissionUtils.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    infoBuilder.append("粗略");
                } else {
                    infoBuilder.append("未获得");
                }
            }
            if (requestedPermissions.contains(Manifest.permission.CAMERA)) {
                infoBuilder.append("\n相机权限：\t").append(PermissionUtils.isGranted(this, Manifest.permission.CAMERA) ? "已获得" : "未获得");
            }
            if (requestedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                infoBuilder.append("\n录音权限：\t").append(PermissionUtils.isGranted(this, Manifest.permission.RECORD_AUDIO) ? "已获得" : "未获得");
            }
            if (requestedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                infoBuilder.append("\n悬浮窗权限：\t").append(PermissionUtils.isGranted(this, Manifest.permission.SYSTEM_ALERT_WINDOW) ? "已获得" : "未获得");
            }
            if (requestedPermissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                infoBuilder.append("\n安装包权限：\t").append(PermissionUtils.isGranted(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) ? "已获得" : "未获得");
            }
            // With INTERNET requested, infoView is set only after checkNetwork finishes, so the
            // info stays blank until the DNS lookup returns. Without it, the text is set right
            // away.
            if (requestedPermissions.contains(Manifest.permission.INTERNET)) {
                final StringBuilder finalInfoBuilder = infoBuilder;
                // The label must be appended before the thread starts. The thread adds its result
                // to the same builder, and nothing else writes to it afterwards.
                infoBuilder.append("\n当前网络访问：\t");
                new Thread(() -> checkNetwork(finalInfoBuilder)).start();
            } else {
                infoView.setText(infoBuilder);
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Returns null when the intent has no extras at all or no value under key.
     */
    public final Serializable getSerializableExtra(String key) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return extras.getSerializable(key);
    }

    /**
     * The size mask yields UNDEFINED, SMALL, NORMAL, LARGE or XLARGE in ascending order. Only
     * LARGE and XLARGE count as tablet.
     */
    public boolean isTabletDevice() {
        // 获取配置
        Configuration configuration = getResources().getConfiguration();
        // 获取屏幕尺寸
        int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // 返回判定结果：大于等于大屏幕，说明是平板设备
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Touches a view, so it must run on the main thread; checkNetwork posts it there.
     */
    public final void setInfoText(StringBuilder infoBuilder) {
        infoView.setText(infoBuilder);
    }

    // 在后台线程解析域名以判断网络是否可用，再回到主线程显示结果
    public final void checkNetwork(StringBuilder infoBuilder) {
        try {
            // Only a name resolution against a fixed public host. Success means DNS answered, not
            // that any request would complete. The call blocks, which is why it runs on the worker
            // thread.
            InetAddress.getByName("www.baidu.com");
            infoBuilder.append("正常");
        } catch (UnknownHostException throwable2) {
            infoBuilder.append("异常");
        }
        runOnUiThread(() -> setInfoText(infoBuilder));
    }
}
