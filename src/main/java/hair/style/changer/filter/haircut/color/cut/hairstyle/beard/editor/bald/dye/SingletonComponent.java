/*
 * Abstract singleton-scoped base with no members that adds the HairAppInjector hook to its other
 * interfaces.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import javax.inject.Singleton;

@Singleton
public abstract class SingletonComponent implements
    xm.a_2,
    bn.c_2.a_2,
    bn.h_2.a_2,
    dn.a_2, HairAppInjector {
}
