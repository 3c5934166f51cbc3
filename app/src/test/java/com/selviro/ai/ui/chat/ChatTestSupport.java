package com.selviro.ai.ui.chat;

import android.Manifest;

import com.selviro.ai.ui.trans.TransTestSupport;

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat, drawing and image-understanding tests: those of the translation tests, plus the camera and pictures. */
public abstract class ChatTestSupport extends TransTestSupport {
    @Before
    public void pictures() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
