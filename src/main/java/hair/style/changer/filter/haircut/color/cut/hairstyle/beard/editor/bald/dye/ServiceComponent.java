/*
 * Holds the application component for service-scoped use and adds no behavior.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class ServiceComponent {
  public final SingletonComponentImpl applicationComponent;

  public ServiceComponent(SingletonComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }
}
