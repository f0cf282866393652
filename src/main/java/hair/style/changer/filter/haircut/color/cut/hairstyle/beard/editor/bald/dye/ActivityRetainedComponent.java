/*
 * Component that outlives individual activities. It keeps one wrapped provider created at
 * construction and hands out that provider's value from b(). Each a() call creates a new
 * ActivityComponent linked to this instance.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final SingletonComponentImpl applicationComponent;
  public final ActivityRetainedComponent self = this;
  public final dagger.internal.c_2<vm.a_2> provider;

  public ActivityRetainedComponent(SingletonComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    // The provider is built once per instance, so every b() call goes through the same wrapper.
    this.provider = dagger.internal.a_2.a(new RetainedObjectProvider<>());
  }

  @Override
  public final vm.a_2 b() {
    return provider.get();
  }

  @Override
  public final ActivityComponent a() {
    return new ActivityComponent(applicationComponent, self);
  }

  public static final class RetainedObjectProvider<T> implements dagger.internal.c_2<T> {
    @Override
    public final T get() {
      // Creates a new object on each call. Because the cast is unchecked, a caller expecting
      // another T fails only when it uses the result.
      return (T) (new an.f_2());
    }
  }
}
