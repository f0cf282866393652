/*
 * Empty marker type for the AI avatar flow, with no members.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

public final class AiAvatarFlow{}
