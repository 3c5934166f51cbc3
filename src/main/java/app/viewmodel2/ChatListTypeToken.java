package app.viewmodel2;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import xc.a_2;

/**
 * Its type argument List<ChatListItem> is what applyRecordInfo reads through getType() to parse
 * listData.
 */
class ChatListTypeToken extends a_2<List<ChatListItem>> {
        private final CallTransSummaryViewModel viewModel;

        ChatListTypeToken(CallTransSummaryViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
