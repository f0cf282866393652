/*
 * Declares the call Hilt_HomeFragment makes on its generated component to inject a HomeFragment on
 * first attach.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment homeFragment);
}
