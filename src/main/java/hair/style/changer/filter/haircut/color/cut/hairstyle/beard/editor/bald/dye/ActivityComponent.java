/*
 * Holds the application and activity-retained components for one activity scope.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.app.Activity;

public final class ActivityComponent {
  public final SingletonComponentImpl applicationComponent;
  public final ActivityRetainedComponent activityRetainedComponent;
  /**
   * The constructor does not set this field, so it stays null until it is assigned from outside.
   */
  public Activity activity;

  public ActivityComponent(
          SingletonComponentImpl applicationComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
}
