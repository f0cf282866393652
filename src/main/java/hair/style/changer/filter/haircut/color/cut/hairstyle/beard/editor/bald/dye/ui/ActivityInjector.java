/*
 * The activity component's MainActivity injection hook, under the name the component base lists;
 * MainActivityContextListener casts the component to the generated injector it extends.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public interface ActivityInjector extends MainActivityGeneratedInjector {
}
