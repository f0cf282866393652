/*
 * The picture being edited, for analytics: where it came from (camera, custom or device gallery)
 * and a short id, set when an editor opens and read by the share screen.
 */
package editorsession

object FaceEditorSession {
    var source: String = ""
    var id: String = ""
}
