/*
 * Holds the application component for service-scoped use, and builds the service's component once
 * Hilt has handed it the service.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

public final class ServiceComponent implements ServiceComponentBuilder {
  public final SingletonComponentImpl applicationComponent;

  public ServiceComponent(SingletonComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public ServiceComponent service(Service service) {
    return this;
  }

  @Override
  public dagger.hilt.android.components.ServiceComponent build() {
    return new HairAppComponent();
  }
}
