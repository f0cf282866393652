/*
 * Abstract base with no members that gathers the interfaces ActivityRetainedComponent implements.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public abstract class ActivityRetainedComponentBase implements wm.a_2,
    bn.a_2.a_3, bn.c_2.c_3, dn.a_2 {

}
