/*
 * Builds a feedback form that collects text, a contact, a feedback type, a device region and up to
 * three pictures, then sends them through UserViewModel. Picked pictures go through the
 * compressor, then each one is uploaded at once. The upload URLs are kept in a map keyed by local
 * path, next to the ordered list of paths shown in three image slots. On submit, the inputs are
 * checked, a loading dialog opens, and the URLs of the pictures that have finished uploading are
 * joined and sent. The result closes the loading dialog and shows a tip.
 */
package com.dalravik.houshuxia.ui;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.AccountEditBinding;
import app.bluetooth.DeviceManager;
import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.viewmodel.UserViewModel;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import selector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import compress.ImageCompressor;

import callback.CompressResultCallback;
import callback.PickResultCallback;

import util.ActivityNavigator;
import app.util.Logger;
import app.util.StringUtils;

public class FeedbackActivity extends BaseActivity<AccountEditBinding> {

    /**
     * The tip, loading and choice dialogs are single instances. Each show method first checks
     * isShowing, so a second request made while one is open is dropped.
     */
    public final ConfirmDialog tipDialog = new ConfirmDialog();
    public final LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * The type picker and the region picker share this dialog, and each one replaces its items and
     * listener before showing it.
     */
    public final ChoiceDialog choiceDialog = new ChoiceDialog();
    public final List<String> typeLabels = new ArrayList<>();
    public final List<String> regionLabels = new ArrayList<>();
    /**
     * The ordered local paths of the attached pictures. Index 0, 1 and 2 map to the first, second
     * and third slot, and the picker never lets the list grow past three.
     */
    public final List<String> imagePaths = new ArrayList<>();
    /**
     * Local path to uploaded URL. A path is missing until its upload succeeds, and submit skips
     * paths that have no URL.
     */
    public final Map<String, String> uploadedUrls = new HashMap<>();

    /**
     * The position in typeLabels, which is sent to the server as a string.
     */
    public int typeIndex;
    public DeviceProduct selectedRegion;
    public UserViewModel viewModel;

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        typeIndex = 0;
        binding.labelThree.setText(getString(R.string.u2));
        // The order of these labels fixes the type codes: the first label sends "0", the second
        // "1" and the third "2". The first label is also the one shown by default.
        typeLabels.add(getString(R.string.u2));
        typeLabels.add(getString(R.string.U0));
        typeLabels.add(getString(R.string.q));
        // The region starts as the product of the current device, or DEFAULT when the manager has
        // none.
        DeviceProduct productDef = DeviceManager.getInstance().getProduct();
        if (productDef == null) {
            productDef = DeviceProduct.DEFAULT;
        }
        selectedRegion = productDef;
        binding.labelTwo.setText(productDef.getLabel());
        // The picker lists only visible products, so its positions do not match values() indexes.
        // The chosen label is mapped back with fromLabel.
        for (DeviceProduct item : DeviceProduct.values()) {
            if (item.isVisible()) {
                regionLabels.add(item.getLabel());
            }
        }
    }


    @Override
    public void bindListeners() {
        binding.labelFour.setOnClickListener(this::onSubmitClick);
        // All three slot images open the same gallery. updateImageSlots disables the filled slots,
        // so only empty slots respond.
        binding.icon7.setOnClickListener(this::onPickPhotoClick);
        binding.icon8.setOnClickListener(this::onPickPhotoClick2);
        binding.icon9.setOnClickListener(this::onPickPhotoClick3);
        binding.icon4.setOnClickListener(this::removeFirstImage);
        binding.icon5.setOnClickListener(this::removeSecondImage);
        binding.icon6.setOnClickListener(this::removeThirdImage);
        binding.rowThree.setOnClickListener(this::onTypeClick);
        binding.rowTwo.setOnClickListener(this::onRegionClick);
        binding.titleBar.setRightClickListener(this::openFeedbackList);
    }

    @Override
    public void initView() {
        updateImageSlots();
    }

    @Override
    public AccountEditBinding createBinding() {
        return AccountEditBinding.inflate(getLayoutInflater());
    }

    private void onSubmitClick(View view) {
        validateAndSubmit();
    }

    private void onPickPhotoClick(View view) {
        pickImages();
    }

    private void onPickPhotoClick2(View view) {
        pickImages();
    }

    private void onPickPhotoClick3(View view) {
        pickImages();
    }

    private void removeFirstImage(View view) {
        // The URL entry is removed first because it is looked up by the path at this index. After
        // the list removal, later pictures shift down one slot.
        uploadedUrls.remove(imagePaths.get(0));
        imagePaths.remove(0);
        updateImageSlots();
    }

    private void removeSecondImage(View view) {
        uploadedUrls.remove(imagePaths.get(1));
        imagePaths.remove(1);
        updateImageSlots();
    }

    private void removeThirdImage(View view) {
        uploadedUrls.remove(imagePaths.get(2));
        imagePaths.remove(2);
        updateImageSlots();
    }

    private void onTypeClick(View view) {
        showTypePicker();
    }

    private void onRegionClick(View view) {
        showRegionPicker();
    }

    private void openFeedbackList(View view) {
        ActivityNavigator.navigate(this, FeedbackListActivity.class);
    }


    /**
     * Redraws the three slots from imagePaths. Every slot is first reset to an empty, enabled
     * picker with its remove button hidden, and both lower panels are hidden. Then one slot is
     * filled per attached picture. Example: with one path, slot one shows the image and its remove
     * button, the middle panel appears with an empty picker, and the bottom panel stays hidden.
     */
    public final void updateImageSlots() {
        binding.panelMiddle.setVisibility(View.INVISIBLE);
        binding.panelBottom.setVisibility(View.INVISIBLE);

        binding.icon1.setVisibility(View.VISIBLE);

        binding.icon7.setImageDrawable(null);
        binding.icon7.setEnabled(true);
        binding.icon4.setVisibility(View.INVISIBLE);

        binding.icon2.setVisibility(View.VISIBLE);

        binding.icon8.setImageDrawable(null);
        binding.icon8.setEnabled(true);
        binding.icon5.setVisibility(View.INVISIBLE);

        binding.icon3.setVisibility(View.VISIBLE);

        binding.icon9.setImageDrawable(null);
        binding.icon9.setEnabled(true);
        binding.icon6.setVisibility(View.INVISIBLE);

        if (!imagePaths.isEmpty()) {
            Glide.with(this)
                    .load(imagePaths.get(0))
                    .into(binding.icon7);

            // Showing the next panel whenever a slot is filled leaves exactly one empty picker
            // visible after the last picture, until all three slots are taken.
            binding.panelMiddle.setVisibility(View.VISIBLE);
            binding.icon1.setVisibility(View.INVISIBLE);
            binding.icon4.setVisibility(View.VISIBLE);
            binding.icon7.setEnabled(false);
        }

        if (imagePaths.size() > 1) {
            Glide.with(this)
                    .load(imagePaths.get(1))
                    .into(binding.icon8);

            binding.panelBottom.setVisibility(View.VISIBLE);
            binding.icon2.setVisibility(View.INVISIBLE);
            binding.icon5.setVisibility(View.VISIBLE);
            binding.icon8.setEnabled(false);
        }

        if (imagePaths.size() > 2) {
            Glide.with(this)
                    .load(imagePaths.get(2))
                    .into(binding.icon9);

            binding.icon3.setVisibility(View.INVISIBLE);
            binding.icon6.setVisibility(View.VISIBLE);
            binding.icon9.setEnabled(false);
        }
    }

    public final void pickImages() {
        // The selector runs compressImages on the chosen media before it delivers them to
        // onResult.
        ImageSelector.create(this)
                .openGallery(ImageSelector.ofImage())
                .setCompressEngine(this::compressImages)
                .forResult(new PickResultCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(ArrayList medias) {
                        // At most three images can be attached in total
                        int remain = 3 - imagePaths.size();
                        // Example: with two pictures already attached and three selected, remain
                        // is 1, so only the first selection is added and the rest are dropped.
                        int limit = Math.min(medias.size(), remain);
                        for (int i = 0; i < limit; i++) {
                            LocalMedia item = (LocalMedia) medias.get(i);
                            String path = item.getAvailablePath();
                            // The path is added before its upload finishes. Until onSuccess runs,
                            // it has no URL and submit skips it; a failed upload removes it.
                            imagePaths.add(path);
                            // Each picture is uploaded on its own. Results can arrive in any
                            // order, and they arrive after the slots have been redrawn.
                            viewModel.uploadPic(path, new UserViewModel.ResultCallback<String>() {
                                @Override
                                public void onSuccess(String url) {
                                    // If the user removed this path before the upload finished,
                                    // the entry stays in the map but is never read, because submit
                                    // walks only imagePaths.
                                    uploadedUrls.put(path, url);
                                }

                                @Override
                                public void onError() {
                                    // A picture that could not be uploaded is taken off the form
                                    // and the user is told, since submit could not send it.
                                    imagePaths.remove(path);
                                    updateImageSlots();
                                    // When several uploads fail, only the first tip appears,
                                    // because showTipDialog returns while a tip is still showing.
                                    showTip(false, getString(R.string.feedback_image_not_uploaded));
                                }
                            });
                        }
                        // The slots are redrawn right away with the new local paths, so the
                        // previews show even before any upload ends.
                        updateImageSlots();
                    }
                });
    }

    public final void compressImages(Context context, ArrayList medias, CompressResultCallback callback) {
        // Compression runs on the media list, and CompressCallback turns each success or error
        // into a path or null for the selector.
        ImageCompressor.with(context)
                .load(medias)
                .ignoreBy(100)
                .setCompressListener(new CompressCallback(callback))
                .launch();
    }

    public final void showTypePicker() {
        // Returning here keeps the open dialog from getting new items or a new listener while the
        // user is choosing.
        if (choiceDialog.isShowing()) {
            return;
        }
        choiceDialog.setItems(typeLabels);
        choiceDialog.setOnItemSelected(new ChoiceDialog.OnChoiceSelectedListener() {
            @Override
            public void onSelected(int position, String label) {
                binding.labelThree.setText(label);
                // position is an index into typeLabels and becomes the type code sent on submit.
                typeIndex = position;
            }
        });
        choiceDialog.show(getSupportFragmentManager(), tag);
    }

    public final void showRegionPicker() {
        if (choiceDialog.isShowing()) {
            return;
        }
        choiceDialog.setItems(regionLabels);
        choiceDialog.setOnItemSelected(new ChoiceDialog.OnChoiceSelectedListener() {
            @Override
            public void onSelected(int position, String label) {
                binding.labelTwo.setText(label);
                // The label is mapped back to a product, and that product's code becomes the
                // region sent on submit.
                selectedRegion = DeviceProduct.fromLabel(label);
            }
        });
        choiceDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * The checks run in order: content, then contact presence, then contact format. The first one
     * that fails shows its tip and stops, before the loading dialog opens, so a rejected form
     * never leaves a spinner behind.
     */
    public final void validateAndSubmit() {
        String content = String.valueOf(binding.contentInput.getText());
        String contact = String.valueOf(binding.nameInput.getText());
        if (content.length() == 0) {
            showTip(false, getString(R.string.T0));
            return;
        }
        if (contact.length() == 0) {
            showTip(false, getString(R.string.S0));
            return;
        }
        Logger.debug(tag, "contact = " + contact);
        // Contact must be an e-mail address or an 11-digit phone number
        if (!StringUtils.matches(contact, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                && !StringUtils.matches(contact, "^[1]\\d{10}$") &&
                !StringUtils.matches(contact, "^\\d{11}$")) {
            // Reached only when the contact passes none of the three patterns.
            showTip(false, getString(R.string.I1));
            return;
        }
        String type = String.valueOf(typeIndex);
        String region = String.valueOf(selectedRegion.getCode());
        // The loading dialog opens only after all checks pass. It is closed by showSuccessTip or
        // showFailureTip when the view model answers.
        showLoading();
        if (imagePaths.size() > 0) {
            StringBuilder images = new StringBuilder();
            // Paths without a URL, whether still uploading or failed, are skipped. Example: paths
            // p1, p2 and p3 with URLs only for p1 and p3 give "u1;u3". If none has a URL, the
            // result is "", the same as sending no pictures.
            for (int i = 0; i < imagePaths.size(); i++) {
                String imageUrl = uploadedUrls.get(imagePaths.get(i));
                if (StringUtils.isEmpty(imageUrl)) {
                    continue;
                }
                if (images.length() > 0) {
                    images.append(";");
                }
                images.append(imageUrl);
            }
            submitFeedback(images.toString(), type, region, content, contact);
        } else {
            submitFeedback("", type, region, content, contact);
        }
    }

    public final void submitFeedback(String images, String type, String region, String content, String contact) {
        // The outcome decides the icon and message of the tip, and both paths also close the
        // loading dialog.
        viewModel.submitFeedback(images, type, region, content, contact, new UserViewModel.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                showSuccessTip();
            }

            @Override
            public void onError() {
                showFailureTip();
            }
        });
    }

    public final void showSuccessTip() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showTip(true, getString(R.string.H0));
    }

    public final void showFailureTip() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showTip(false, getString(R.string.G0));
    }

    private void showLoading() {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Every tip in this screen is shown without a confirm callback.
     */
    private void showTip(boolean success, String message) {
        showTipDialog(success, message, null);
    }

    private void showTipDialog(boolean success, String message, ConfirmDialog.ConfirmCallback callback) {
        if (tipDialog.isShowing()) {
            return;
        }
        // The success flag only picks the icon. The message text comes from the caller.
        tipDialog.setIcon(success ? R.drawable.f : R.drawable.e);
        // The tip cannot be dismissed by back or outside taps, so the user must close it through
        // the dialog itself.
        tipDialog.setCancelable(false);
        tipDialog.setMessage(message);
        // With a null callback, the dialog keeps whatever callback it already held.
        if (callback != null) {
            tipDialog.setCallback(callback);
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }
}
