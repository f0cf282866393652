/*
 * Abstract base with no members that HomeViewModelModule extends to gain its interfaces.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public abstract class HomeModuleBase implements an.d_2.c_2, dn.a_2 {
}
