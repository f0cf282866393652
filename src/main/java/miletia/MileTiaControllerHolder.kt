/*
 * The one MileTia controller of the process, shared by the face and hair-colour editors.
 */
package miletia

import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController

object MileTiaControllerHolder {
    @JvmStatic
    var controller: MileTiaController? = null
}
