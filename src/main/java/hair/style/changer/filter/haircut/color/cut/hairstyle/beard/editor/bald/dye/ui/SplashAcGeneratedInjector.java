/*
 * Injection entry point that SplashAcContextListener calls once per SplashAc instance.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public interface SplashAcGeneratedInjector {
    void injectSplashAc(SplashAc splashAc);
}
