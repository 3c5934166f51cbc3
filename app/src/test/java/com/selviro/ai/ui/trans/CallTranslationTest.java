package com.selviro.ai.ui.trans;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTranslationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import app.core.RecordRepository;
import app.ids.DrawableResources;

import static com.selviro.ai.ui.trans.TransTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 30, live call translation: during a call, translate, mirror in the floating window, save, list. */
@RunWith(RobolectricTestRunner.class)
public class CallTranslationTest extends TransTestSupport {
    private AudioManager am;

    @Before
    public void before() {
        am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void after() {
        am.setMode(AudioManager.MODE_NORMAL);
    }

    private static boolean translated(List<ChatListItem> list) {
        for (ChatListItem i : list) {
            if (!i.getSrc().isEmpty() && !i.getTrans().isEmpty()) return true;
        }
        return false;
    }


    /** A saved call record is deleted from the list only after the user confirms. */
    @Test
    public void recordIsDeletedAfterConfirmation() throws Exception {
        CallTransInfoEntity e = new CallTransInfoEntity();
        e.setTitle("Old call");
        e.setAddTime(System.currentTimeMillis());
        RecordRepository.getInstance().saveCallTransInfo(e, id -> { });
        ActivityController<CallTransInfoListActivity> lc = open(CallTransInfoListActivity.class);
        CallTransInfoListActivity list = lc.get();
        assertTrue(waitFor(() -> list.adapter.getItemCount() == 1, 10000));
        list.binding.itemList.measure(0, 0);
        list.binding.itemList.layout(0, 0, 1080, 1920);
        assertTrue(list.binding.itemList.getChildAt(0).performLongClick());
        idle(100);
        clickIn(list.loadingDialog, DrawableResources.counterText);
        assertTrue("record not deleted", waitFor(() -> list.adapter.getItemCount() == 0, 10000));
        assertEquals(View.VISIBLE, list.binding.footerLayout.getVisibility());
        lc.pause().stop().destroy();
    }
}
