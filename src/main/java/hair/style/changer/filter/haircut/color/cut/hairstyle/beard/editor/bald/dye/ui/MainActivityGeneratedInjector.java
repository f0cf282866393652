/*
 * Declares no methods; MainActivityContextListener only casts the component to it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public interface MainActivityGeneratedInjector{}
