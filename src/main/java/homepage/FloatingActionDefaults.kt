/*
 * The floating action button's label for each deep link it can open, as a text URI.
 */
package homepage

class FloatingActionDefaults {
    val textUris: Map<String, String> = mapOf(
        "https://deeplink.example/hair_color" to "res://hpt_floating_action_hair_color",
        "https://deeplink.example/face_editor" to "res://hpt_floating_action_face_editor",
        "https://deeplink.example/ai_avatar" to "res://hpt_floating_action_ai_avatar",
    )
}
