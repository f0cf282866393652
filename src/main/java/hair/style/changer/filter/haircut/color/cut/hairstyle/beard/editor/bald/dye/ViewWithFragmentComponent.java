/*
 * Links a fragment scope to its application and view-model components, and builds the fragment's
 * component once Hilt has handed it the fragment.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ViewWithFragmentComponent implements FragmentComponentBuilder {
  public final SingletonComponentImpl applicationComponent;

  public final ViewModelComponent viewModelComponent;

  /**
   * Accepts the activityRetainedComponent argument but does not store it.
   */
  public ViewWithFragmentComponent(
          SingletonComponentImpl applicationComponent,
      ActivityRetainedComponent activityRetainedComponent,
      ViewModelComponent viewModelComponent) {
    this.applicationComponent = applicationComponent;
    this.viewModelComponent = viewModelComponent;
  }

  @Override
  public ViewWithFragmentComponent fragment(Fragment fragment) {
    return this;
  }

  @Override
  public FragmentComponent build() {
    return new HomeFragmentComponent(applicationComponent, viewModelComponent);
  }
}
