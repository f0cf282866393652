/*
 * Abstract base with no members that gathers interfaces, including the SplashAc and activity
 * injectors, for ViewModelComponent to implement.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ActivityInjector;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAcInjector;

public abstract class ViewModelComponentBase implements an.a_2, bn.f_2.a_2, dn.a_2, SplashAcInjector, ActivityInjector {
}
