/*
 * Carries the application and activity-retained components for view-model creation, and builds the
 * view-model component from them.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelFactoryHolder implements ViewModelComponentBuilder {
  public final SingletonComponentImpl applicationComponent;
  public final ActivityRetainedComponent activityRetainedComponent;

  public ViewModelFactoryHolder(
          SingletonComponentImpl applicationComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelFactoryHolder savedStateHandle(SavedStateHandle handle) {
    return this;
  }

  @Override
  public ViewModelFactoryHolder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    return this;
  }

  @Override
  public dagger.hilt.android.components.ViewModelComponent build() {
    return new HomeViewModelModule(applicationComponent, activityRetainedComponent);
  }
}
