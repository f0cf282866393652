/*
 * Abstract base with no members that gathers interfaces, including the SplashAc and activity
 * injectors, for ViewModelComponent to implement.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ActivityInjector;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAcInjector;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, SplashAcInjector, ActivityInjector {
}
