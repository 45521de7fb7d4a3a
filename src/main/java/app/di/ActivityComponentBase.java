package app.di;

import app.photocapture.PhotoCaptureActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity-level component.
 */
public abstract class ActivityComponentBase implements ActivityComponent, PhotoCaptureActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
}
