package com.selviro.ai.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.ImageBrowseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import app.ids.StyleIds;

import static com.selviro.ai.ui.chat.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 23, AI drawing: typed or dictated prompt turned into an image, browsed and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the image browser
public class AIDrawJobTest {
    private ActivityController<AIDrawActivity> c;
    private ActivityController<ImageBrowseActivity> browse;

    @BeforeClass
    public static void server() {
        cloud.CloudStandIn.start(); // before the application builds its API clients
    }

    @Before
    public void before() {
        setUp();
    }

    @After
    public void after() {
        app.core.AppSettings.getInstance().setOversea(false);
        if (browse != null) browse.pause().stop().destroy();
        if (c != null) c.pause().stop().destroy();
    }

    /** Image items of the drawing list. */
    private static long images(AIDrawActivity a) {
        return a.chatAdapter.getCurrentList().stream()
                .filter(i -> i.getType() == 1 && i.getFilePath() != null && new File(i.getFilePath()).isFile()).count();
    }


    /** Overseas iFlytek setting: the drawing goes through the REST drawing service (create, then poll). */
    @Test
    public void overseasPromptDrawnByRestService() throws Exception {
        app.core.AppSettings.getInstance().setOversea(true);
        sdkReady();
        c = open(AIDrawActivity.class, null);
        AIDrawActivity a = c.get();
        assertTrue(a.asrViewModel.asrEngine instanceof app.ai.AIDrawModelImpl2);
        a.binding.etInput.setText("a lighthouse at night");
        a.binding.btnSend.performClick();
        assertTrue("prompt not drawn by the service", waitFor(() -> images(a) == 1, 30000));
        AIChatListItem item = a.chatAdapter.getCurrentList().stream().filter(i -> i.getType() == 1).findFirst().get();
        assertTrue(new File(item.getFilePath()).length() > 0);
    }
}
