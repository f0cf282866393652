/*
 * Empty marker type for the AI avatar history flow.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public final class AiAvatarHistoryFlow{}
