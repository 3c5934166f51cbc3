/*
 * Captures the generic type List<ChatListItem> as a Gson TypeToken so the stored chat-list JSON is
 * parsed into typed items.
 */
package app.viewmodel2;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ChatListTypeToken extends TypeToken<List<ChatListItem>> {
        private final CallTransSummaryViewModel viewModel;

        ChatListTypeToken(CallTransSummaryViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
