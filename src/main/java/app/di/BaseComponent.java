package app.di;

import activity.ActivityInjector;
import component.GeneratedComponent;
import lifecycle.ActivityFactoryEntryPoint;

/**
 * Base of the activity-level component.
 */
public abstract class BaseComponent implements ActivityInjector, ActivityFactoryEntryPoint, GeneratedComponent {
}
