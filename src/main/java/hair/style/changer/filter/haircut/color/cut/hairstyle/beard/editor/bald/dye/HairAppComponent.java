/*
 * Empty class that combines the dn.a_2 and FirebaseServiceEntryPoint types.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class HairAppComponent implements dn.a_2, FirebaseServiceEntryPoint {

}
