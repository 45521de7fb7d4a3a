package app.di;

import component.GeneratedComponent;
import lifecycle.ViewModelFactory;

/**
 * Base of ViewModelMapModule, which supplies the class-name-to-provider map.
 */
public abstract class ViewModelComponentBase implements ViewModelFactory.MapEntryPoint, GeneratedComponent {
}
