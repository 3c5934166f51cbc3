/*
 * Static helpers that build and show the app's dialogs and one popup menu on a given Activity:
 * privacy consent, confirm prompts, a permission explanation, a no-scan-result notice with a
 * tappable link, an EQ sheet, progress spinners, a version update prompt, a device "more" menu and
 * a contact email notice. Several methods inflate a layout into a Dialog styled with
 * MyDialogStyle, wire each button to dismiss and then or first call the caller's listener, turn
 * off back-key and outside-touch cancelling, set an enter/exit animation and show it. The class
 * keeps no state, so each call creates and shows a new window. Only the progress overload that
 * takes no listener returns its dialog, and the caller must dismiss that one.
 */
package com.calvirio.acefast.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvirio.acefast.R;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.UpdateBean;
import com.calvirio.acefast.service.DownApkServer;
import com.calvirio.acefast.widget.MyClickableSpan;
import com.calvirio.acefast.widget.dialog.MyPrivacyDialog;
import com.calvirio.acefast.widget.dialog.MyT10EqDialog;

import java.util.List;

public class DialogUtils {

    /**
     * Shows MyPrivacyDialog as a full-width sheet pinned to the bottom. The two listeners are
     * handed to the dialog's constructor, and nothing here attaches them to views. Since back and
     * outside touches cannot cancel it, the only way out is whatever the dialog wires to those
     * listeners.
     */
    public static void showPrivacyDialog(Activity context, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        MyPrivacyDialog dialog = new MyPrivacyDialog(context, cancelListener, okListener);
        Logs.loge("showPrivacyDialog", "showPrivacyDialog");
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A ColorDrawable created with no argument has color 0, so the default window background
        // and frame become transparent and only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * An empty or null title falls back to R.string.tip. Both buttons always dismiss first and
     * then call their listener if one is given. Since the dialog cannot be cancelled, these two
     * buttons are the only way to close it.
     */
    public static void showConfirmDialog(Activity context, String title, String content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.tip) : title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);

        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        if (okListener == null) {
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            });
        }
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        if (cancelListener == null) {
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Shortcut with the default title whose cancel button only dismisses.
     */
    public static void showConfirmDialog(Activity context, String content, View.OnClickListener okListener) {
        showConfirmDialog(context, null, content, okListener, null);
    }

    /**
     * Shows the location rows if the list holds coarse or fine location, and the Bluetooth-connect
     * rows if it holds BLUETOOTH_CONNECT; any other permission is only logged. permissions must
     * not be null, because size() is called on it directly.
     */
    public static void showPermissionDialog(Activity context, List<String> permissions, View.OnClickListener goListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        TextView tvConnect = view.findViewById(R.id.tv_permission_connect);
        TextView tvConnectTip = view.findViewById(R.id.tv_permission_connect_tip);
        TextView tvLocation = view.findViewById(R.id.tv_permission_location);
        TextView tvLocationTip = view.findViewById(R.id.tv_permission_location_tip);
        for (int i = 0; i < permissions.size(); i++) {
            Logs.loge("showPermissionDialog", "permission=" + permissions.get(i));
            if (permissions.get(i).equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions.get(i).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocationTip.setVisibility(View.VISIBLE);
            }
            if (permissions.get(i).equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                tvConnect.setVisibility(View.VISIBLE);
                tvConnectTip.setVisibility(View.VISIBLE);
            }
        }
        // Returns without showing anything for an empty list or when no row was made visible. For
        // example, [BLUETOOTH_SCAN] leaves both rows as the layout left them. The check therefore
        // filters only if the layout starts these rows as GONE.
        if (!permissions.isEmpty()) {
            if (tvLocation.getVisibility() == View.GONE && tvConnect.getVisibility() == View.GONE) {
                dialog.dismiss();
                return;
            }
        } else {
            dialog.dismiss();
            return;
        }
        TextView tvGo = view.findViewById(R.id.tv_permission_go);
        // The go action dismisses before calling goListener, and a null goListener just closes the
        // dialog.
        tvGo.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (goListener != null) {
                goListener.onClick(view1);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimStyle);
        dialog.show();
    }

    public static void showNoScanResultDialog(Activity context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(context.getResources().getString(R.string.dialog_noresult));
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        //连接说明
        String[] contentStrings = context.getString(R.string.dialog_noresult_tip).split("/");
        if (contentStrings.length != 3) {
            dialog.dismiss();
            return;
        }
        // The slashes are dropped and only the middle part is made tappable. For "A/BC/D" the text
        // is "ABCD" and the span runs from index 1 to 3, covering "BC". Tapping it opens the
        // connect guide screen.
        SpannableString contentSpanned = new SpannableString(contentStrings[0] + contentStrings[1] + contentStrings[2]);
        MyClickableSpan clickableSpan = new MyClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.showConnectGuideActivity(context);
            }
        };
        //设置部分文字可点击
        contentSpanned.setSpan(clickableSpan, contentStrings[0].length(), contentStrings[0].length() + contentStrings[1].length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // middle text would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(contentSpanned);

        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        // Unlike showConfirmDialog, the listener runs before the dismiss and is called without a
        // null check, so both listeners must be non-null.
        btnConfirm.setOnClickListener(v -> {
            okListener.onClick(v);
            dialog.dismiss();
        });
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setOnClickListener(v -> {
            cancelListener.onClick(v);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Bottom sheet for the EQ view with a fixed height of 600dp converted to pixels. Unlike the
     * other dialogs, back and outside touches close it. dismissListener is called on every kind of
     * dismissal.
     */
    public static void showT10EqDialog(Activity context, MyBluetoothDevice device, DialogInterface.OnDismissListener dismissListener) {
        MyT10EqDialog dialog = new MyT10EqDialog(context, device);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 600));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_eq_custom, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Indeterminate spinner dialog; progress(true, 0) selects MaterialDialogs' indeterminate
     * style. An empty title leaves the dialog without a title, and empty content falls back to
     * R.string.bes_loading.
     */
    public static void showProgressDialog(Activity context, String title, String content, DialogInterface.OnDismissListener dismissListener) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (TextUtils.isEmpty(content)) {
            content = context.getString(R.string.bes_loading);
        }
        builder.content(content)
                .progress(true, 0)
                .cancelable(true)
                .backgroundColorRes(R.color.bg_white)
                .contentColorRes(R.color.text_black)
                .widgetColorRes(R.color.colorPrimary);
        MaterialDialog dialog = builder.build();
        // Back still cancels the dialog but outside touches do not. A cancel also dismisses, so
        // dismissListener is called in both cases.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Same spinner without a listener. The shown dialog is returned because nothing else closes it
     * except the back key, so the caller must keep the reference and dismiss it.
     */
    public static MaterialDialog showProgressDialog(Activity context, String title, String content) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (TextUtils.isEmpty(content)) {
            content = context.getString(R.string.bes_loading);
        }
        builder.content(content)
                .progress(true, 0)
                .cancelable(true)
                .backgroundColorRes(R.color.bg_white)
                .contentColorRes(R.color.text_black)
                .widgetColorRes(R.color.colorPrimary);
        MaterialDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void showUpdateVersionDialog(Activity context, String title, UpdateBean updateVersion) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // An empty title or description leaves the text that the layout supplies.
        if (!TextUtils.isEmpty(updateVersion.getDescription())) {
            tvContent.setText(updateVersion.getDescription());
        }
        // An upgrade value of "1" hides cancel, so the user can only confirm. "0" shows cancel.
        // Any other string keeps the layout's default visibility. getUpgrade() must be non-null,
        // since equals is called on it.
        if (updateVersion.getUpgrade().equals("1")) {
            btnCancel.setVisibility(View.GONE);

        } else if (updateVersion.getUpgrade().equals("0")) {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnConfirm.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(updateVersion.getDownload_url())) {
                // When the download check passes, the URL and a file title are handed to
                // DownApkServer in a Bundle under the "download" extra. Otherwise the URL is
                // opened with ACTION_VIEW.
                if (Utils.canDownloadState(context)) {
                    Logs.loge("UpdateVersion", "DownloadManager 可用");
                    Intent intent = new Intent(context, DownApkServer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("downloadUrl", updateVersion.getDownload_url());
                    // The title is "ACEFAST_" plus the version plus "_" plus the current millis.
                    // For version "1.2" at 1700000000000 this gives "ACEFAST_1.2_1700000000000",
                    // and an empty version gives "ACEFAST__1700000000000".
                    bundle.putString("title", "ACEFAST_" + (TextUtils.isEmpty(updateVersion.getLast_version()) ? "" : updateVersion.getLast_version()) + "_" + System.currentTimeMillis());
                    intent.putExtra("download", bundle);
                    context.startService(intent);
                } else {
                    Logs.loge("UpdateVersion", "DownloadManager 不可用");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(updateVersion.getDownload_url());
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            } else {
                Utils.toastShow(context, context.getString(R.string.download_error));
            }
            // The dialog is dismissed on every path, including the empty-URL toast, so a forced
            // update is not shown again by this call.
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Pop-up menu of 90x150dp dropped below anchor. The disconnect and delete listeners are called
     * without null checks, so they are required. A null ota hides the OTA row, its divider and its
     * badge, and hasUpdate only shows the badge when ota is given.
     */
    public static void showDetailMoreDialog(Activity context, View anchor, View.OnClickListener disconnect, View.OnClickListener delete, View.OnClickListener ota, boolean hasUpdate) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detail_more, null, false);
        PopupWindow popupWindow = new PopupWindow(view, Utils.dip2px(context, 90), Utils.dip2px(context, 150));
        TextView tvDisconnect = view.findViewById(R.id.tv_more_disconnect);
        TextView tvDelete = view.findViewById(R.id.tv_more_delete);
        RelativeLayout rlOTA = view.findViewById(R.id.rl_more_ota);
        ImageView ivOTA = view.findViewById(R.id.iv_more_ota);
        View vLine = view.findViewById(R.id.v_more_ota_line);
        tvDisconnect.setOnClickListener(v -> {
            disconnect.onClick(v);
            popupWindow.dismiss();
        });
        tvDelete.setOnClickListener(v -> {
            delete.onClick(v);
            popupWindow.dismiss();
        });
        if (ota == null) {
            rlOTA.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            ivOTA.setVisibility(View.GONE);
        } else {
            rlOTA.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            if (hasUpdate) {
                ivOTA.setVisibility(View.VISIBLE);
            } else {
                ivOTA.setVisibility(View.GONE);
            }
            rlOTA.setOnClickListener(v -> {
                ota.onClick(v);
                popupWindow.dismiss();
            });
        }
        // A background drawable is set together with outside-touchable and focusable so that
        // outside taps and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // On dismissal the activity is restored to full opacity. FLAG_DIM_BEHIND is left set, but
        // with dimAmount 0 it darkens nothing.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            lp1.dimAmount = 0.0f;
            context.getWindow().setAttributes(lp1);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        });
        // While the popup is open, the whole activity window is faded to 60% opacity. This must
        // run before showAsDropDown so that the fade covers the popup's whole lifetime.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.6f;
        lp.dimAmount = 1.0f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Contact dialog showing a fixed support address. Both buttons only dismiss.
     */
    public static void showEmailTipDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(context.getResources().getString(R.string.setting_contact_us));
        TextView tvEmail = view.findViewById(R.id.tv_dialog_content);
        // The link mask has to be set before setText, because linkification is applied when the
        // text is set.
        tvEmail.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        tvEmail.setText(Html.fromHtml("support@mail.example"));
        // A long press copies the same address to the clipboard as plain text and confirms with a
        // toast. Returning true consumes the event so that no normal click follows.
        tvEmail.setOnLongClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData email = ClipData.newPlainText("email", "support@mail.example");
            cm.setPrimaryClip(email);
            Utils.toastShow(context, context.getString(R.string.tip_copy));
            return true;
        });
        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }
}
