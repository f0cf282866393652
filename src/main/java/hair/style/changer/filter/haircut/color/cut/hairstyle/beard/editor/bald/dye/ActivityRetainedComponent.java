/*
 * Component that outlives individual activities. It keeps one wrapped provider created at
 * construction and hands out that provider's value from b(). Each a() call creates a new
 * ActivityComponent linked to this instance.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final SingletonComponentImpl applicationComponent;
  public final ActivityRetainedComponent self = this;
  public final Provider<ActivityRetainedLifecycle> provider;

  public ActivityRetainedComponent(SingletonComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    // The provider is built once per instance, so every b() call goes through the same wrapper.
    this.provider = DoubleCheck.provider(new RetainedObjectProvider<>());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provider.get();
  }

  @Override
  public final ActivityComponent activityComponentBuilder() {
    return new ActivityComponent(applicationComponent, self);
  }

  public static final class RetainedObjectProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      // Creates a new object on each call. Because the cast is unchecked, a caller expecting
      // another T fails only when it uses the result.
      return (T) (new RetainedLifecycleImpl());
    }
  }
}
