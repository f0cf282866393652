/*
 * Empty marker type for the newer survey flow.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public final class SurveyNewFlow{}
