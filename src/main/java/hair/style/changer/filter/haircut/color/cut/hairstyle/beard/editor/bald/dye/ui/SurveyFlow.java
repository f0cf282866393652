/*
 * Empty marker type for the survey flow, with no members.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public final class SurveyFlow{}
