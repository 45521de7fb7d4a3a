/*
 * Shows a stored photo and offers deletion, getting its PreviewViewModel through the Hilt activity
 * component. generatedComponent creates one ActivityComponentManager per activity on first use.
 * getDefaultViewModelProviderFactory reaches that component through EntryPoints, which calls
 * generatedComponent, and onCreate builds the view model with the resulting factory.
 */
package com.alvario.timeprint.preview;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.photocapture.PhotoClickListener;

import com.alvario.timeprint.R;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Shows the photo at the "filePath" extra; the delete button removes the file and finishes. Gets
 * its view model through the activity component, as BaseHiltActivity does, but has no injector.
 */
public final class PreviewActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public PreviewViewModel viewModel;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock make sure concurrent first calls
        // create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        DefaultViewModelFactories.InternalFactoryFactory internalFactory =
                EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class).getHiltInternalFactoryFactory();
        // HiltViewModelFactory uses the component builder only for class names in keySet; any
        // other view model falls back to the superclass's default factory.
        return new HiltViewModelFactory(internalFactory.keySet, super.getDefaultViewModelProviderFactory(),
                internalFactory.viewModelComponentBuilder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Through the Hilt factory, PreviewViewModel comes from ViewModelComponentImpl with the
        // singleton ApiService, and the provider returns the same instance across configuration
        // changes.
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(PreviewViewModel.class);

        String filePath = getIntent().getStringExtra("filePath");
        ImageView previewImage = findViewById(R.id.preview_image);
        // Without the extra the image stays empty, but the delete listener below still receives
        // the null path.
        if (filePath != null) {
            // decodeFile returns null for a missing or unreadable file, which leaves the image
            // view blank.
            previewImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        findViewById(R.id.delete_button).setOnClickListener(new PhotoClickListener(filePath, this, 1));
    }
}
