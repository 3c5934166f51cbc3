/*
 * Provides the chat screen's view model: it picks a chat session and speech-recognition engine
 * from app settings, exposes their output as LiveData, and speaks one chat message at a time
 * through an inner player. Each LiveData is created on first request, and that getter also
 * registers the callback that feeds it. Playback goes playMessage → stop the current player → wait
 * 300 ms on the main thread → startPlayback. The player then detects the message language, hands
 * the text to the shared TTS manager, and flips the item's playing flag through the view model's
 * errorState LiveData. When the view model is cleared, the session is closed and any playback is
 * stopped.
 */
package app.viewmodel2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ai.AiChatGptModelImpl;
import app.ai.AiChatModelImpl;
import app.ai.AiChatSession;
import app.ai.AsrModelImpl;
import app.ai.AsrModelImpl2;
import app.ai.AsrModelImpl3;
import app.ai.AzureAsrModel;
import app.ai.ChatModel;
import app.ai.ChatModelImpl;
import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.TtsManager;
import app.util.Logger;
import app.util.SpeechSynthesizer2;
import app.util.ThreadUtil;

public class ChatViewModel extends ViewModel {
    /**
     * The getters create these four fields on first use. getSpeechText, getChatList and getAsrLive
     * also register the source callback at that moment, so nothing is posted into a stream before
     * the UI has asked for it.
     */
    public MutableLiveData<ASRData> asrResult;
    public MutableLiveData<AIChatListItem> errorState;
    public MutableLiveData<List<AIChatListItem>> chatList;
    public MutableLiveData<String> speechText;

    public final AiChatSession repository;
    public final ChatModel asrEngine;
    /**
     * Holds the player for the message being spoken, or null when nothing plays. startPlayback
     * replaces it and stopCurrentPlayer clears it. Marked volatile so a replacement made on one
     * thread is seen by reads on another.
     */
    @Nullable
    public volatile ChatPlayer currentPlayer;

    public ChatViewModel() {
        currentPlayer = null;
        // Settings are read once, here, so a later settings change only applies to a newly created
        // view model.
        boolean azure = AppSettings.getInstance().isAzureEnabled();
        boolean gpt = AppSettings.getInstance().isGptEnabled();
        boolean stream = AppSettings.getInstance().isStreamEnabled();

        // Azure takes priority over the other two flags. For example, gpt=true and stream=false
        // with azure=false gives AiChatGptModelImpl plus AsrModelImpl2, while azure=true gives
        // AiChatGptModelImpl plus AzureAsrModel whatever gpt and stream are.
        if (azure) {
            repository = new AiChatGptModelImpl();
            asrEngine = new AzureAsrModel();
        } else {
            if (gpt) {
                if (stream) {
                    repository = new ChatModelImpl();
                    asrEngine = new AsrModelImpl();
                } else {
                    repository = new AiChatGptModelImpl();
                    asrEngine = new AsrModelImpl2();
                }
            } else {
                repository = new AiChatModelImpl();
                asrEngine = new AsrModelImpl3();
            }
        }
    }

    // ===== 列表 =====
    private void postChatList(List<AIChatListItem> items) {
        chatList.postValue(items);
    }

    // ===== Player control =====
    private void stopCurrentPlayer(Runnable action) {
        // With a live player, the action goes to stopPlay, which runs it through
        // TtsManager.stopAndRun once speech is stopped. The field is then cleared so a second call
        // does not stop the same player twice. With no player, the action runs at once.
        if (currentPlayer != null) {
            currentPlayer.stopPlay(action);
            currentPlayer = null;
        } else {
            if (action != null) {
                action.run();
            }
        }
    }

    public MutableLiveData<String> getSpeechText() {
        if (speechText == null) {
            speechText = new MutableLiveData<>();
            // The listener is installed only on the first call, and every value becomes a
            // postValue, so the session may deliver text from any thread.
            repository.setListener(value -> postSpeechText((String) value));
        }
        return speechText;
    }

    public MutableLiveData<AIChatListItem> getErrorLive() {
        if (errorState == null) {
            // No callback is attached here. ChatPlayer reads errorState directly and skips its
            // update while this getter has never been called.
            errorState = new MutableLiveData<>();
        }
        return errorState;
    }

    public MutableLiveData<List<AIChatListItem>> getChatList() {
        if (chatList == null) {
            chatList = new MutableLiveData<>();
            // The session hands a whole list per callback. The unchecked cast means it must
            // deliver a List of AIChatListItem.
            repository.setErrorListener(v -> postChatList((List<AIChatListItem>) v));
        }
        return chatList;
    }

    public MutableLiveData<ASRData> getAsrLive() {
        if (asrResult == null) {
            asrResult = new MutableLiveData<>();
            // onResult casts each engine result to ASRData and posts it. A result of another type
            // throws ClassCastException inside the engine's callback.
            asrEngine.setCallback(new ChatModel.ChatCallback() {
                @Override
                public void onResult(@NonNull Object result) {
                    onAsrData((ASRData) result);
                }

                public void onAsrData(@Nullable ASRData result) {
                    asrResult.postValue(result);
                }
            });
        }
        return asrResult;
    }

    public boolean isLoading() {
        return repository.isReady();
    }

    public boolean isSpeaking() {
        return repository.isBusy();
    }

    public void sendMessage(String value, int type, String time) {
        repository.addItem(value, type, time);
    }

    public boolean isCached(String type, String key) {
        return repository.containsItem(type, key);
    }

    public void registerListener(int opt, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(opt, callback);
    }

    public void startRecognition() {
        repository.saveHistory();
    }

    public void stopRecognition() {
        asrEngine.stop();
    }

    public void pauseRecognition() {
        asrEngine.reset();
    }

    public void playMessage(@NonNull String messageId) {
        // The new message is scheduled only after the old player's stop has finished, because the
        // scheduling runs as the stop callback.
        stopCurrentPlayer(() -> schedulePlayback(messageId));
    }

    public final void schedulePlayback(String messageId) {
        // The 300 ms delay runs on the main thread. startPlayback stops any player again because
        // two quick playMessage calls can each schedule a start, and the later start must replace
        // the earlier one.
        ThreadUtil.getInstance()
            .postMainDelayed(
                () -> startPlayback(messageId),
                300L
            );
    }

    public final void startPlayback(String messageId) {
        stopCurrentPlayer(null);
        // The player is kept even when the message id is not found. In that case startPlay returns
        // without speaking.
        currentPlayer = new ChatPlayer(this, messageId);
        currentPlayer.startPlay();
    }

    // ===== Player =====
    public static class ChatPlayer implements TtsManager.TtsListener {
        public final String messageId;
        /**
         * A weak reference, so the player does not keep the view model reachable. Every use
         * null-checks get() and quietly does nothing once the view model is gone.
         */
        public final WeakReference<ChatViewModel> ownerRef;
        /**
         * Guarded by this object's lock, shared by stopPlay and onLanguageResolved.
         */
        private boolean stopped;

        public ChatPlayer(ChatViewModel owner, String messageId) {
            this.ownerRef = new WeakReference<>(owner);
            this.messageId = messageId;
        }

        @Override
        public void onPlayStart(String text) {
            Logger.d("AIChatViewModel", "onPlayStart--->" + messageId);
            notifyPlayStateChanged(true);
        }

        @Override
        public void onPlayEnd(String text) {
            Logger.d("AIChatViewModel", "onPlayEnd--->" + messageId);
            // Deregisters so TTS events for later speech no longer reach this finished player.
            TtsManager.getInstance().removeListener(this);
            notifyPlayStateChanged(false);
        }

        public final void onLanguageResolved(AIChatListItem item, String language) {
            Logger.d("AIChatViewModel", "语言代码：" + language);
            // Language detection is asynchronous. Holding the same lock as stopPlay means a result
            // arriving after a stop sees stopped=true and never starts speaking.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                TtsManager.getInstance().addListener(this);
                TtsManager.getInstance().speak("AIChatViewModel", item.getMsg(), language);
            }
        }

        public static void onError(Exception throwable) {
            // 失败时不播放
        }

        public final void notifyPlayStateChanged(boolean isPlaying) {
            Logger.d("AIChatViewModel", "notifyPlayStateChanged isPlaying = " + isPlaying + " --->" + messageId);
            ChatViewModel owner = ownerRef.get();
            AiChatSession repo = owner == null ? null : owner.repository;
            MutableLiveData<AIChatListItem> errLive = owner == null ? null : owner.errorState;
            AIChatListItem item = repo == null ? null : repo.findItem(messageId);
            // Posts only on a real change. onPlayEnd can run twice (from stopPlay and from TTS),
            // but the second call finds isPlaying already false and posts nothing.
            if (errLive != null && item != null) {
                if (item.isPlaying() != isPlaying) {
                    item.setPlaying(isPlaying);
                    errLive.postValue(item);
                }
            }
        }

        public void startPlay() {
            Logger.d("AIChatViewModel", "startPlay--->" + messageId);
            ChatViewModel owner = ownerRef.get();
            AiChatSession repo = owner == null ? null : owner.repository;
            AIChatListItem item = repo == null ? null : repo.findItem(messageId);
            if (item == null) {
                return;
            }
            // Runs asynchronously: success continues in onLanguageResolved, and failure goes to
            // onError, which leaves the item's flag untouched.
            SpeechSynthesizer2.getInstance()
                .detectLanguage(item.getMsg())
                .onSuccess(language -> onLanguageResolved(item, language))
                .onFailure(ChatViewModel.ChatPlayer::onError);
        }

        public void stopPlay(@Nullable Runnable callback) {
            Logger.d("AIChatViewModel", "stopPlay--->" + messageId);
            // The flag is set before anything else so a pending language result is dropped.
            synchronized (this) {
                stopped = true;
            }
            // Clears the item's playing flag and removes the listener right away, without waiting
            // for TTS to report the end. stopAndRun then halts speech and runs the caller's
            // callback.
            onPlayEnd("AIChatViewModel");
            TtsManager.getInstance().stopAndRun(callback);
        }
    }

    public void stopAsr() {
        repository.stopSession();
    }

    public void startAsr() {
        repository.clearHistory();
    }

    public final void postSpeechText(String value) {
        speechText.postValue(value);
    }

    public void stopPlayback() {
        stopCurrentPlayer(null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The session is closed first, then any playing message is stopped.
        repository.close();
        stopPlayback();
    }
}
