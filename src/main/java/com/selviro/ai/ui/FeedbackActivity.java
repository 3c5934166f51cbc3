/*
 * Collects a feedback text, a contact that must look like a phone number or email address, and an
 * optional image, and submits them with today's zipped log files. Picking an image uploads it at
 * once, and imageFile, the server path in imagePath and the preview are set only after that upload
 * succeeds. Submitting runs as a fixed chain: the text goes to a review call, then, unless
 * rejected, today's logs are zipped and uploaded, then the feedback is sent with the image path
 * and any log URLs. One loading dialog spans the whole chain, and one shared message dialog shows
 * either an error or the success message that lets the screen close.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import api.OriginalSoundHolder;

import binding.ActivityFeedbackBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.TextReviewData;
import com.selviro.ai.data.response.UploadFileResponse;
import com.selviro.ai.data.response.UploadImageResponse;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;

import app.ids.IdResources;
import app.ids.IntegerResources;
import app.ids.StyleIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DebouncedClickListener;
import app.util.FileUtil;
import app.util.Logger;
import app.util.StringUtils;
import app.util.UriPathUtil;

/**
 * 反馈
 */
public final class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {
    /**
     * Local file of the image whose upload succeeded; null means no image, so a tap on the image
     * opens the picker instead of the preview.
     */
    public File imageFile;
    /**
     * Server-side path returned by the image upload, not a local path; it is sent with the
     * feedback and reset to "" when the image is removed.
     */
    public String imagePath;
    /**
     * URLs of log zips uploaded for the current submission; cleared at the start of each attempt
     * and passed unchanged to the submit call.
     */
    public List uploadedLogUrls = new ArrayList<>();

    /**
     * Single instances reused across calls; the isAdded checks in the show methods keep each one
     * from being shown twice at the same time.
     */
    public final ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
    public final MessageDialogFragment messageDialog = new MessageDialogFragment();


    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; the picked Uri goes straight to handlePickedImage.
     */
    public final ActivityResultLauncher<String> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(),
                    uri -> handlePickedImage(uri));

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.tvSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                submitFeedback();
            }
        });

        binding.ivImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The same view either picks or previews, depending on whether an uploaded image
                // is currently held.
                if (imageFile == null) {
                    launchImagePicker();
                } else {
                    openImagePreview();
                }
            }
        });

        binding.ivDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Passing null clears the held file, the preview and the server path in one step.
                updateImagePreview(null);
            }
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example 12 typed characters show "(12/300)"; the count is only displayed,
                // and the limit is not enforced here.
                binding.tvCount.setText(String.format("(%s/300)", s.length()));
                // Both watchers re-check the button, so editing either field can enable or disable
                // it.
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ActivityFeedbackBinding createBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void refreshSubmitButton() {
        String contact = binding.etContact.getText().toString();
        // Enabled only when the content is non-empty and the contact passes at least one of the
        // four phone or email checks; a contact such as "abc" keeps the button disabled.
        if (TextUtils.isEmpty(binding.etContent.getText().toString())
                || TextUtils.isEmpty(contact)
                || !(com.blankj.utilcode.util.RegexUtils.isMobileSimple(contact) ||
                com.blankj.utilcode.util.RegexUtils.isMobileExact(contact) ||
                com.blankj.utilcode.util.RegexUtils.isTel(contact) ||
                com.blankj.utilcode.util.RegexUtils.isEmail(contact))) {
            binding.tvSubmit.setEnabled(false);
            binding.tvSubmit.setTextColor(getColor(IntegerResources.submitDisabled));
        } else {
            binding.tvSubmit.setEnabled(true);
            binding.tvSubmit.setTextColor(getColor(IntegerResources.submitEnabled));
        }
    }

    // 加载中
    private void showLoading() {
        // showNow commits the fragment immediately, so after the first show isAdded is true and
        // repeated calls return early until it is dismissed.
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.setCancelable(false);
        // Posted to the UI thread so showLoading can be called from any thread.
        runOnUiThread(this::showLoadingDialog);
    }

    public final void showLoadingDialog() {
        loadingDialog.showNow(getSupportFragmentManager(), tag);
    }

    public final void dismissLoading() {
        // Any exception from dismiss, for example when the dialog is not currently shown, is
        // logged instead of thrown, so callers can hide unconditionally.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
    }

    private void hideLoadingOnUi() {
        runOnUiThread(this::dismissLoading);
    }

    public final void updateImagePreview(File file) {
        // The field is set first, so the picker-or-preview choice in the click handler follows
        // this call.
        this.imageFile = file;
        if (file == null) {
            binding.ivDelete.setVisibility(View.GONE);
            // Clearing the Glide target cancels any pending load before the placeholder is set, so
            // a late load cannot replace it.
            Glide.with(this).clear(binding.ivImage);
            binding.ivImage.setImageResource(IdResources.imagePlaceholder);
            imagePath = "";
        } else {
            binding.ivDelete.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(file)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .into(binding.ivImage);
        }
    }

    public final void openImagePreview() {
        // Passes a file Uri of the local copy to the browser screen under the "uri" extra.
        Uri uri = Uri.fromFile(imageFile);
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
    }

    public final void launchImagePicker() {
        imagePickerLauncher.launch("image/*");
    }

    public final void handlePickedImage(Uri uri) {
        // GetContent delivers null when the user backs out of the picker, and in that case nothing
        // happens.
        if (uri != null) {
            // 得到图片路径
            String imagePath = UriPathUtil.getRealPathFromUri(this, uri);
            if (!StringUtils.isNullOrEmpty(imagePath)) {
                uploadImage(imagePath);
            } else {
                Logger.e(tag, "Failed to get image path from URI");
                showErrorDialog(getString(StyleIds.operationFailed));
            }
        }
    }

    public final void uploadImage(String imagePath) {
        showLoading();
        File file = new File(imagePath);
        // 创建 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // prepare multipart form data
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        OriginalSoundHolder.getOriginalSoundApi().uploadPicture(body).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response res) {
                // The loading dialog is hidden before the result is checked, so every branch below
                // leaves it closed.
                hideLoadingOnUi();
                UploadImageResponse response = (UploadImageResponse) res.body();
                Logger.i(tag, "uploadPic " + res);
                // An empty body, a non-zero error code, or missing data or path all end in the
                // same generic failure dialog and keep any previous image.
                if (response == null) {
                    showErrorDialog(getString(StyleIds.operationFailed));
                    return;
                }
                int code = response.getErrorCode();
                if (code == 0) {
                    UploadImageResponse.Data data = response.getData();
                    if (data == null || StringUtils.isNullOrEmpty(data.getPath())) {
                        showErrorDialog(getString(StyleIds.operationFailed));
                        return;
                    }
                    // The preview uses the local file, while imagePath stores the server path that
                    // sendFeedback will send.
                    imageFile = new File(imagePath);
                    FeedbackActivity.this.imagePath = data.getPath();
                    updateImagePreview(imageFile);
                    return;
                }
                showErrorDialog(getString(StyleIds.operationFailed));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                hideLoadingOnUi();
                Logger.e(tag, "uploadImageFile error " + t.getMessage());
                showErrorDialog(getString(StyleIds.operationFailed));
            }
        });
    }


    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        String content = binding.etContent.getText().toString();
        String contact = binding.etContact.getText().toString();
        showLoading();
        OriginalSoundHolder.getOriginalSoundApi().reviewText(content).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response res) {
                // Defaults to true, so an HTTP error, empty body, non-zero code or missing data
                // all let the feedback go ahead; only an explicit isThrough of false blocks it.
                boolean through = true;
                if (res.isSuccessful() && res.body() != null) {
                    CommonResponse response = (CommonResponse) res.body();
                    // 如果内容审核成功
                    if (response.getErrorCode() == 0 && response.getData() != null) {
                        through = ((TextReviewData) response.getData()).isThrough();
                    }
                }
                // 内容审核成功
                if (through) {
                    // The loading dialog stays visible here; it is hidden only by the final submit
                    // callback.
                    submitOnUiThread(content, contact);
                } else {
                    // 审核失败
                    hideLoadingOnUi();
                    showErrorDialog(getString(StyleIds.contentReviewFailed));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed review call is also treated as a pass, so network trouble on review
                // does not block feedback.
                submitOnUiThread(content, contact);
            }
        });
    }

    public final void submitOnUiThread(String content, String contact) {
        runOnUiThread(() -> uploadLogsThenSubmit(content, contact));
    }

    public final void uploadLogsThenSubmit(String content, String contact) {
        // Cleared before uploading, so URLs from an earlier failed attempt are not sent again.
        uploadedLogUrls.clear();
        // The upload chain always reports true, including when there are no logs or the upload
        // fails, so the feedback is always sent.
        uploadLogs(result -> sendFeedback(content, contact, (Boolean) result));
    }

    public final void sendFeedback(String content, String contact, Boolean result) {
        // A null image path is turned into "", so feedback without an image still sends that
        // field.
        OriginalSoundHolder.getOriginalSoundApi().submitFeedback(
                StringUtils.isNullOrEmpty(imagePath) ? "" : imagePath,
                "4",
                "",
                content,
                contact,
                uploadedLogUrls
        ).enqueue(new FeedbackSubmitCallback(this));
    }

    public final void uploadLogs(UploadCallback callback) {
        com.blankj.utilcode.util.ThreadUtils.executeByIo(new com.blankj.utilcode.util.ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                // Keeps only files modified today whose names do not contain "remote".
                List<File> allFiles = Logger.getLogFiles();
                List<File> recentLogs = new ArrayList<>();
                for (File f : allFiles) {
                    if (com.blankj.utilcode.util.TimeUtils.isToday(f.lastModified()) && !f.getName().contains("remote")) {
                        recentLogs.add(f);
                    }
                }
                // Returning null means there is nothing to upload; onSuccess treats null as a
                // plain continue.
                if (recentLogs.isEmpty()) {
                    return null;
                }
                Logger.d(tag, "准备上传日志 " + recentLogs.size() + " " + recentLogs);

                List<File> logs = new ArrayList<>();
                long totalSize = 0;
                // The total is cumulative and the loop stops at the first file that crosses 15 MB
                // (15,728,640 bytes): with 10 MB, 8 MB and 2 MB files only the first is kept,
                // because the 8 MB file pushes the total to 18 MB and the 2 MB file is never
                // reached.
                for (File file : recentLogs) {
                    totalSize += file.length();
                    if (totalSize > 15 * 1024 * 1024) {
                        Logger.w(tag, "日志文件总大小超过限制，只上传部分文件");
                        break;
                    }
                    logs.add(file);
                }
                if (logs.isEmpty()) {
                    Logger.w(tag, "没有可上传的日志文件（可能文件过大）");
                    return null;
                }

                String date = com.blankj.utilcode.util.TimeUtils.getNowString(com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                // The zip goes in the folder of the first recent log and carries today's date, so
                // a second submission on the same day targets the same name.
                String captureFile = recentLogs.get(0).getParent() + File.separator + "Acme-Log-" + date + ".zip";

                // On a zip failure or IOException the partly written zip is deleted, and null
                // makes the chain continue without logs.
                if (FileUtil.createFile(captureFile)) {
                    try {
                        boolean success = com.blankj.utilcode.util.ZipUtils.zipFiles(logs, new File(captureFile));
                        if (success) {
                            return captureFile;
                        } else {
                            Logger.e(tag, "日志压缩失败 " + captureFile);
                            FileUtil.deleteAny(captureFile);
                            return null;
                        }
                    } catch (IOException e) {
                        Logger.e(tag, "日志压缩异常 " + captureFile + e);
                        FileUtil.deleteAny(captureFile);
                        return null;
                    }
                } else {
                    Logger.e(tag, "创建压缩文件失败 " + captureFile);
                    return null;
                }
            }

            @Override
            public void onSuccess(String path) {
                // No zip still calls back with true so the feedback submission goes ahead.
                if (path == null || TextUtils.isEmpty(path)) {
                    callback.onResult(true);
                    return;
                }

                File file = new File(path);
                long size = file.length();
                // A zip over 20 MB (20,971,520 bytes) is deleted without uploading, and the chain
                // continues.
                if (size > 20 * 1024 * 1024) {
                    Logger.w(tag, "日志文件过大，跳过上传 " + path + " size: " + size / 1024 / 1024 + "MB");
                    cleanUpLogFile(path);
                    callback.onResult(true);
                    return;
                }

                Logger.d(tag, "准备上传日志文件，大小: " + size / 1024 + "KB");
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/zip"), file);
                // The zip is sent as a multipart part named "file" with type application/zip.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                OriginalSoundHolder.getOriginalSoundLongApi().uploadFile(body).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response res) {
                        UploadFileResponse response = (UploadFileResponse) res.body();
                        if (response != null && response.getErrorCode() == 0) {
                            UploadFileResponse.Data data = response.getData();
                            if (data != null && !StringUtils.isNullOrEmpty(data.getUrl())) {
                                Logger.d(tag, "日志压缩包上传成功 " + data.getUrl());
                                // Only a non-empty URL from a successful response is recorded;
                                // these URLs go into the submit call.
                                uploadedLogUrls.add(data.getUrl());
                            } else {
                                Logger.e(tag, "日志压缩包上传失败，返回数据为空 " + path);
                            }
                        } else {
                            Logger.e(tag, "日志压缩包上传失败 " + path + " response: " + response);
                        }
                        // Success and failure both delete the local zip and continue the chain, so
                        // a log upload problem never stops the feedback.
                        cleanUpLogFile(path);
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailure(Call call, Throwable e) {
                        Logger.e(tag, "日志压缩包上传异常 " + path + " " + e.getMessage());
                        cleanUpLogFile(path);
                        callback.onResult(true);
                    }
                });
            }
        });
    }

    /**
     * The zip is deleted inside the same doInBackground()/onSuccess() pair used for zipping; onSuccess() only logs.
     */
    public final void cleanUpLogFile(String path) {
        // Deletion runs as its own task on an IO thread; onSuccess only logs once it has finished.
        com.blankj.utilcode.util.ThreadUtils.executeByIo(new com.blankj.utilcode.util.ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                FileUtil.deleteAny(path);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                Logger.d(tag, "日志上传完成，临时文件已删除");
            }
        });
    }

    /**
     * Success dialog; closing it by its positive action finishes the activity.
     */
    public final void showSuccessAndFinish() {
        // Shares messageDialog with showErrorDialog, so it is skipped if an error message is still
        // showing.
        if (messageDialog.isAdded()) {
            return;
        }

        // Each use resets icon, cancelability, buttons and listener, because the same dialog
        // instance is reconfigured for every message.
        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(false);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.feedbackSuccess));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        messageDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Shows the given message with no-op actions; if a message is already showing, the new one is
     * dropped.
     */
    public final void showErrorDialog(String message) {
        if (messageDialog.isAdded()) {
            return;
        }

        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(false);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(message);
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }
        });
        messageDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Result of the log step; the chain in this class always passes Boolean true, which
     * uploadLogsThenSubmit casts back.
     */
    public interface UploadCallback {
        void onResult(Object result);
    }

    /**
     * Handles the final submit call and holds the activity so it can hide the loading dialog and
     * show the result dialog.
     */
    public static class FeedbackSubmitCallback implements Callback {

        private final FeedbackActivity activity;

        public FeedbackSubmitCallback(FeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call call, Response res) {
            // Hides the loading dialog that was opened back in submitFeedback, before any result
            // is shown.
            activity.hideLoadingOnUi();
            CommonResponse response = (CommonResponse) res.body();
            // A null body is treated like a failed request.
            if (response == null) {
                activity.showErrorDialog(activity.getString(StyleIds.operationFailed));
                return;
            }
            // 提交成功
            if (response.getErrorCode() == 0) {
                activity.showSuccessAndFinish();
            } else if (response.getErrorCode() == 1002) {
                activity.showErrorDialog(activity.getString(StyleIds.submitRejected));
            } else {
                activity.showErrorDialog(activity.getString(StyleIds.operationFailed));
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A transport failure logs the throwable and shows the generic failure, leaving the
            // form filled so the user can try again.
            activity.hideLoadingOnUi();
            Logger.e(activity.tag, "submitFeedback error " + t);
            activity.showErrorDialog(activity.getString(StyleIds.operationFailed));
        }
    }

}
