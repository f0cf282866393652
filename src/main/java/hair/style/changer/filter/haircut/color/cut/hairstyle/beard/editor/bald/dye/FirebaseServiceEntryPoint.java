/*
 * Marker interface with no methods; the messaging service casts its component to it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public interface FirebaseServiceEntryPoint {
}
