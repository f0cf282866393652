/*
 * Declares the single injection hook that the application base class calls on its component during
 * onCreate.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public interface HairAppInjector {

  void injectApp(HairApp application);
}
