/*
 * Holds the application and activity-retained components for one activity scope, and builds the
 * activity's component once Hilt has handed it the activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityComponent implements ActivityComponentBuilder {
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

  @Override
  public ActivityComponent activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public dagger.hilt.android.components.ActivityComponent build() {
    return new ViewModelComponent(applicationComponent, activityRetainedComponent);
  }
}
