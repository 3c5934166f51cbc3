/*
 * Runs an image-understanding chat. The user adds an image and asks a question, the answer streams
 * back through ImageUnderstandModel callbacks, and every message is kept in itemMap, whose
 * snapshot is published to the list LiveData. The sessionBusy flag allows one request at a time:
 * sendImageMessage sets it before startChat, and it is cleared when the start fails, in onError,
 * or in onResult with client id 2. Speech input comes from a separate ChatModel whose results
 * reach asrLiveData once getAsrLiveDataValue has been called. Answers are read aloud by at most
 * one current MessagePlayer, which is swapped under playerLock and reports its playing state
 * through playStateLiveData.
 */
package app.viewmodel2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalravik.houshuxia.R;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.ASRData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ai.AsrModelImpl3;
import app.ai.ChatModel;
import app.ai.ImageUnderstandModel;
import app.core.TtsManager;
import app.util.AppContext;
import app.util.BitmapUtils;
import app.util.Logger;
import app.util.SpeechSynthesizer2;
import util.ToastUtils;

public class ImageChatViewModel extends ViewModel implements ImageUnderstandModel.ResultListener {
    public static final String TAG = "q";

    public MutableLiveData messageLiveData;
    public MutableLiveData listLiveData;
    public MutableLiveData errorLiveData;
    public MutableLiveData playStateLiveData;
    public MutableLiveData asrLiveData;

    /**
     * Messages keyed by tag or request id in insertion order. Replacing an existing key keeps its
     * position in the list.
     */
    public Map<String, AIChatImageUnderstandingListItem> itemMap = new LinkedHashMap<>();

    // 统一的播放器引用
    public volatile MessagePlayer currentPlayer = null;
    /**
     * Guards the replacement of currentPlayer in stopPlayerThen and startPlaying.
     */
    public final Object playerLock = new Object();
    public final Context context;
    public final ChatModel asrClient;
    public final ImageUnderstandModel understandingClient;

    // 会话状态，true表示有未完成的会话
    public volatile boolean sessionBusy = false;

    public ImageChatViewModel() {
        context = AppContext.getAppContext();

        asrClient = new AsrModelImpl3();
        understandingClient = new ImageUnderstandModel();

        // Registers this view model to receive the model's onResult and onError callbacks.
        understandingClient.setResultListener(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Releases the understanding client, then stops any playback through the same path as
        // stopPlayback.
        understandingClient.release();
        stopPlayback();
    }

    /**
     * 添加本地图片消息
     * @param imagePath 图片路径
     */
public boolean addLocalImage(String imagePath) {
    // 检查是否有未完成的会话
    if (sessionBusy) {
        Logger.error(TAG, "session not finished");
        ToastUtils.showShortToast(context, context.getString(R.string.no_complete_dialogue));
        return false;
    }

    // 读取图片文件
    byte[] imageBytes = imagePath == null || imagePath.isEmpty() ? null : understandingClient.readFileBytes(imagePath);
    // An empty path or unreadable file gives null, and nothing is added. The null check also
    // guarantees imagePath is non-null for hashCode below.
    if (imageBytes == null) {
        return false;
    }

    // 检查图片大小
    if (understandingClient.isTooLarge(imageBytes)) {
        // The size limit is decided by isTooLarge; the log text only describes it.
        Logger.error(TAG, "The image exceeds the maximum limit by 4M");
        return false;
    }

    // 生成时间戳
    String timestamp = String.valueOf(System.currentTimeMillis() + imagePath.hashCode());

    // 保存用户图片到本地
    String filePath = saveImageToLocal(timestamp, imageBytes);

    // 添加用户图片到消息列表
    addImageMessage(timestamp, filePath);

    // The image is only saved and shown in the list; nothing is sent and sessionBusy is not set.
    return true;
}


    /**
     * 统一消息发送方法
     * @param image 图片数据
     * @return 是否成功发送消息
     */
    public boolean sendImageMessage(boolean addToList, String text, byte[] image, boolean isSave) {
        // 检查是否有未完成的会话
        if (sessionBusy) {
            Logger.error(TAG, "session not finished");
            ToastUtils.showShortToast(context, context.getString(R.string.no_complete_dialogue));
            return false;
        }

        // 检查输入文本是否为空
        if (TextUtils.isEmpty(text)) {
            // Empty text is rejected before sessionBusy is set, so there is nothing to undo.
            return false;
        }

        // 检查图片大小
        if (addToList && understandingClient.isTooLarge(image)) {
            // Size is only checked when the image is added to the list.
            Logger.error(TAG, "The image exceeds the maximum limit by 4M");
            return false;
        }

        // 生成请求ID
        String requestId = String.valueOf(System.currentTimeMillis() + 1L + text.hashCode());
        // Set before startChat so a second send is refused while this one runs. It is cleared
        // below if the start fails.
        sessionBusy = true;

        // 发送消息到服务器
        Pair<Boolean, Integer> sendResult = understandingClient.startChat(addToList, text, image, requestId);
        // startChat returns a success flag and a number that is shown in the error text on
        // failure.
        boolean success = sendResult.first;
        int kb = sendResult.second;

        // 生成时间戳
        String timestamp = String.valueOf(System.currentTimeMillis() + text.hashCode());
        // The tags come from the current time plus the text hash, while requestId adds 1 more.
        // Example: with both taken at 1000 ms and hash 5, requestId is "1006" and the tags are
        // "1005_img" and "1005_msg". Each value reads the clock separately, so they can come from
        // different milliseconds.
        String userTagImg = timestamp + "_img";
        String userTagMsg = timestamp + "_msg";

        // 如果需要保存图片到本地
        if (addToList && isSave) {
            // Saved only when both flags are true. sendImageFromPath passes isSave as false.
            String filePath = saveImageToLocal(timestamp, image);

            // 添加用户图片到消息列表
            addImageMessage(userTagImg, filePath);
            Logger.debug(TAG, "addUserImage saveImageToLocal--->userTagImg: " + userTagImg + " path:" + filePath);
        }

        // 添加用户文本消息
        addTextMessage(userTagMsg, text);

        // 添加AI回复占位符
        if (success) {
            String waitingText = context.getString(R.string.ai_waiting_reply);
            // The placeholder gets status 2, so updateMessage replaces it with the first result
            // chunk instead of appending to it.
            updateMessage(requestId, waitingText, 2);
        } else {
            sessionBusy = false;
            // On failure the session is freed at once, and the placeholder slot shows the returned
            // number.
            updateMessage(requestId, "Error:" + kb, 2);
        }

        return success;
    }

    /**
     * 从本地路径发送图片消息
     * @param imagePath 本地图片路径
     * @return 是否成功发送消息
     */
    public boolean sendImageFromPath(boolean addToList, String text, String imagePath) {
        // 检查是否有未完成的会话
        if (sessionBusy) {
            Logger.error(TAG, "session not finished");
            ToastUtils.showShortToast(context, context.getString(R.string.no_complete_dialogue));
            return false;
        }

        // 读取图片文件
        byte[] imageBytes = imagePath == null || imagePath.isEmpty() ? null : understandingClient.readFileBytes(imagePath);
        // sendImageFromPath always forwards with isSave false, so path images are sent but not
        // saved again.
        if (imageBytes == null) {
            return false;
        }

        // 使用统一的消息发送方法
        return sendImageMessage(addToList, text, imageBytes, false);
    }

    /**
     * 保存图片到本地缓存
     */
    public final String saveImageToLocal(String timestamp, byte[] image) {
        String filePath = null;
        // Null or empty input returns null without touching the file system.
        if (image != null && image.length != 0) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                // Width and height are unchanged, so this copies the bitmap without resizing. If
                // decoding yields null, the resulting exception is caught and the path stays null.
                Bitmap compressedBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        false
                );
                filePath = BitmapUtils.saveBitmap(timestamp, "/images/ai/", compressedBitmap, context);
            } catch (Exception e) {
                Logger.error(TAG, "saveImageToLocal error:" + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * 添加图片消息到列表
     */
    public void addImageMessage(String tagImg, String filePath) {
        // Image items use type 1 and text items type 0; filePath may be null if saving failed.
        AIChatImageUnderstandingListItem item = new AIChatImageUnderstandingListItem(tagImg, 0);
        item.setType(1);
        item.setFilePath(filePath);
        itemMap.put(tagImg, item);

        // setValue must be called on the main thread; the item is published alone and then as part
        // of the full list.
        getMessageLiveData().setValue(item);
        postItemList();
    }

    public void addTextMessage(String userTagMsg, String text) {
        AIChatImageUnderstandingListItem item = new AIChatImageUnderstandingListItem(userTagMsg, 0, text);
        item.setType(0);
        itemMap.put(userTagMsg, item);

        getMessageLiveData().setValue(item);
        postItemList();
    }

    public void pauseRecognition() {
        asrClient.reset();
    }

    /**
     * 停止语音识别
     */
    public void stopRecognition() {
        asrClient.stop();
    }

    /**
     * 接收到错误回调
     */
    @Override
    public void onError(int clientId, String code, String msg, String sid) {
        // Client id 10003 gives status 3 with the request error tip. Any other id gives status 1
        // and an empty tip, for example "Error:500 ".
        int type = clientId == 10003 ? 3 : 1;
        String errorMsg = clientId == 10003 ? context.getString(R.string.request_error_tip) : "";
        updateMessage(sid, String.format("Error:%s %s", clientId, errorMsg), type);
        sessionBusy = false;
    }

    /**
     * 接收到分析结果回调
     */
    @Override
    public void onResult(int clientId, String message, String event, String sessionId) {
        if (message != null) {
            updateMessage(sessionId, message, 0);
        }

        // Client id 2 ends the session and publishes the session id to errorLiveData, if that
        // LiveData exists.
        if (clientId == 2) {
            sessionBusy = false;
            showError(sessionId);
        }
    }

    /**
     * 更新消息文本
     */
    public void updateMessage(String sid, String msg, int type) {
        AIChatImageUnderstandingListItem existingItem = itemMap.get(sid);
        String finalMsg = msg;

        // Text is appended unless the existing item has status 2. Example: the placeholder (status
        // 2) plus "Hel" becomes "Hel" with status 0, and a further "lo" then gives "Hello".
        if (existingItem != null && existingItem.getStatus() != 2) {
            // 合并消息
            finalMsg = existingItem.getMsg() + msg;
        }

        // 创建新消息项
        AIChatImageUnderstandingListItem item = new AIChatImageUnderstandingListItem(sid, 1, finalMsg);
        // A new item object replaces the old one under the same key, so the list position is kept
        // but flags set on the old object, such as playing, are not carried over.
        item.setType(0);
        item.setStatus(type);
        itemMap.put(sid, item);

        getMessageLiveData().setValue(item);
        postItemList();
    }

    public void onIdle() {
    }

    public void restartPlay(String msgId) {
        // Starts the new player only after the current one has stopped, through the callback.
        stopPlayerThen(() -> startPlaying(msgId));
    }

    public void onPause() {
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        stopPlayerThen(null);
    }

    /**
     * 停止播放器并执行回调
     */
    public final void stopPlayerThen(Runnable callback) {
        synchronized (playerLock) {
            if (currentPlayer != null) {
                // The callback is handed to the player, which leaves it to TtsManager.stopAndRun
                // instead of running it here.
                currentPlayer.stopPlay(callback);
                currentPlayer = null;
            } else {
                // With no player, the callback runs at once, still holding playerLock.
                if (callback != null) {
                    callback.run();
                }
            }
        }
    }

    /**
     * 获取消息LiveData
     */
    public MutableLiveData getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData();
        }
        return messageLiveData;
    }

    /**
     * 获取错误信息LiveData
     */
    public MutableLiveData getErrorLiveData() {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData();
        }

        return errorLiveData;
    }

    /**
     * 获取播放状态LiveData
     */
    public MutableLiveData getPlayStateLiveDataValue() {
        if (playStateLiveData == null) {
            playStateLiveData = new MutableLiveData();
        }
        return playStateLiveData;
    }

    /**
     * 获取消息列表LiveData
     */
    public MutableLiveData getListLiveData() {
        if (listLiveData == null) {
            listLiveData = new MutableLiveData();
        }
        return listLiveData;
    }

    /**
     * 获取语音识别结果
     */
    public MutableLiveData getAsrLiveDataValue() {
        if (asrLiveData == null) {
            asrLiveData = new MutableLiveData();

            // The ASR callback is registered only on the first call, together with creating
            // asrLiveData.
            asrClient.setCallback(new ChatModel.ChatCallback() {
                @Override
                public void onResult(Object data) {
                    onAsrData((ASRData) data);
                }

                public void onAsrData(ASRData data) {
                    asrLiveData.postValue(data); // called on the recogniser's thread
                }
            });
        }

        return asrLiveData;
    }

    /**
     * 统一的消息播放器创建方法
     */
    public final void startPlaying(String itemId) {
        // restartPlay reaches this only after the previous player has been stopped through
        // stopPlayerThen.
        synchronized (playerLock) {
            // 创建统一的消息播放器
            currentPlayer = new MessagePlayer(this, itemId);
            // 启动统一播放器
            currentPlayer.startPlay();

        }
    }

    /**
     * 统一的消息播放器
     */
    public static class MessagePlayer implements TtsManager.TtsListener {
        /**
         * Held weakly; once the view model has been collected, startPlay and state updates do
         * nothing.
         */
        public final WeakReference<ImageChatViewModel> viewModelRef;
        public final String itemId;
        /**
         * Guarded by this player's monitor: stopPlay sets it and the synthesis callback checks it.
         */
        private boolean stopped = false;

        public MessagePlayer(ImageChatViewModel viewModel, String itemId) {
            this.viewModelRef = new WeakReference<>(viewModel);
            this.itemId = itemId;
        }

        /**
         * 播放AI文本内容
         */
        public void startPlay() {
            Logger.debug(TAG, "startPlay--->" + itemId);

            ImageChatViewModel viewModel = viewModelRef.get();
            AIChatImageUnderstandingListItem item = (viewModel != null && !TextUtils.isEmpty(itemId))
                    ? viewModel.itemMap.get(itemId)
                    : null;

            // Nothing is played for an empty id or an id missing from itemMap.
            if (item == null) return;

            // 播放AI文本
            SpeechSynthesizer2.getInstance().synthesize(item.getMsg())
                    .onSuccess(speechData -> {
                        // The stop check and the start of speaking share the lock that stopPlay
                        // uses to set the flag, so a synthesis that finishes after stopPlay does
                        // not start speaking.
                        synchronized (this) {
                            if (stopped) return;
                            // The synthesis result is passed on as the language code for speaking.
                            speakWithLanguage(item, speechData);
                        }
                    })
                    .onError(error -> {
                        onPlayError(error);
                    });
        }

        private static void onPlayError(Exception e) {
            Logger.error(TAG, "synthesize error:" + (e != null ? e.getMessage() : null));
        }

        public final void speakWithLanguage(AIChatImageUnderstandingListItem item, String languageCode) {
            Logger.debug(TAG, "语言代码：" + languageCode);
            // The listener is added just before speaking and removed in onPlayEnd.
            TtsManager.getInstance().addListener(this);

            TtsManager.getInstance().speak(TAG, item.getMsg(), languageCode);
        }

        /**
         * 停止播放并执行回调
         */
        public void stopPlay(Runnable callback) {
            Logger.debug(TAG, "stopPlay--->" + itemId);
            synchronized (this) {
                stopped = true;
            }

            // 先结束当前播放状态
            onPlayEnd(TAG);

            // onPlayEnd is called directly before stopping the TTS, which marks the item as not
            // playing and removes the listener. The callback is left to stopAndRun.
            TtsManager.getInstance().stopAndRun(callback);
        }

        @Override
        public void onPlayStart(String tag) {
            Logger.debug(TAG, "onPlayStart--->" + itemId);
            updatePlayingState(true);
        }

        @Override
        public void onPlayEnd(String tag) {
            Logger.debug(TAG, "onPlayEnd--->" + itemId);
            TtsManager.getInstance().removeListener(this);
            updatePlayingState(false);
        }

        /**
         * 更新 ViewModel 中的播放状态，并触发 LiveData 更新
         * @param isPlaying 新的播放状态（true = 正在播放）
         */
        private void updatePlayingState(boolean isPlaying) {
            Logger.debug(TAG, "notifyPlayStateChanged isPlaying = " + isPlaying  + " --->" + itemId);


            ImageChatViewModel viewModel = viewModelRef.get();
            MutableLiveData liveData = null;
            AIChatImageUnderstandingListItem item = null;

            // 1. 弱引用检查：ViewModel 未被回收时才取播放状态 LiveData
            if (viewModel != null) {
                // Reads the field directly, so nothing is posted unless getPlayStateLiveDataValue
                // has created the LiveData.
                liveData = viewModel.playStateLiveData;
            }

            // 2. 查找数据项：如果 ViewModel 存在且 itemId 合法，才去查找列表中的项
            if (viewModel != null && !TextUtils.isEmpty(itemId)) {
                item = viewModel.itemMap.get(itemId);
            }

            // 3. 触发状态更新和 LiveData 通知：确保所有依赖项都存在（liveData 和 item）
            //    并且状态是真正需要改变的 (item.isPlaying() != isPlaying)。
            //    这避免了不必要的 LiveData 更新。
            if (liveData != null && item != null && item.isPlaying() != isPlaying) {

                // 更新数据项的播放状态
                item.setPlaying(isPlaying);

                // 将更新后的数据项推送给 UI 层
                liveData.postValue(item); // TTS events arrive off the main thread
            }
        }
    }

    /**
     * 检查是否有未完成的会话
     */
    public boolean isSessionBusy() {
        return sessionBusy;
    }

    /**
     * 显示错误信息
     */
    public final void showError(String userMsgTag) {
        if (TextUtils.isEmpty(userMsgTag)) {
            return;
        }

        // Only publishes if getErrorLiveData has already created the LiveData.
        if (errorLiveData != null) {
            errorLiveData.setValue(userMsgTag);
        }
    }

    /**
     * 发布消息列表
     */
    public final void postItemList() {
        // Publishes a copy in insertion order, so observers are unaffected by later changes to
        // itemMap.
        ArrayList<AIChatImageUnderstandingListItem> list = new ArrayList<>(itemMap.values());
        getListLiveData().setValue(list);
    }

    /**
     * 清空所有消息
     */
    public void clearHistory() {
        // Clears the model's history and the local messages. sessionBusy is left unchanged, so a
        // running request still blocks new sends.
        understandingClient.clearHistory();
        itemMap.clear();
        getListLiveData().setValue(new ArrayList<>());
    }
}
