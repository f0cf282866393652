/*
 * The messaging service's component: empty, it combines the generated-component marker with the
 * FirebaseServiceEntryPoint that the service base casts to.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class HairAppComponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, FirebaseServiceEntryPoint {

}
