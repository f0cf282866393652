/*
 * The activity component's SplashAc injection hook, under the name the component base lists;
 * SplashAcContextListener calls it through the generated injector it extends.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public interface SplashAcInjector extends SplashAcGeneratedInjector {
}
