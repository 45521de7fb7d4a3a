/*
 * Walks from the capture screen's thumbnail to the preview screen and checks deletion. A small
 * file in the cache directory is loaded as the photo, and the intent started by the thumbnail
 * click is replayed to build PreviewActivity. Its view model must hold the same api service
 * instance the app's singleton component provides, and its delete button must remove the file and
 * finish the screen.
 */
package com.alvario.timeprint.preview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.di.SingletonComponent;
import com.alvario.timeprint.ChronosApp;
import com.alvario.timeprint.R;
import com.alvario.timeprint.home.view.PhotoCaptureActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Test
    public void thumbnailOpensPreviewWhoseDeleteRemovesTheFileAndFinishes() throws Exception {
        ChronosApp app = (ChronosApp) RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The file only needs to exist for delete to remove it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoCaptureActivity capture = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        capture.loadPhoto(photo.getPath());
        capture.viewBinding.photoViewButton.performClick();
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        SingletonComponent singleton = (SingletonComponent) app.generatedComponent();
        assertSame(singleton.apiServiceProvider.get(), preview.viewModel.apiService);
        preview.findViewById(R.id.delete_button).performClick();
        assertFalse(photo.exists());
        assertTrue(preview.isFinishing());
    }
}
