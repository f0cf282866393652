/*
 * Links a view-with-fragment scope to its application and view-model components.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class ViewWithFragmentComponent {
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

}
