/*
 * Empty serializable marker with a fixed serial name, which only module-internal code can
 * construct.
 */
package eraser.prepare

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.usecase.prepare.model.PrepareEraserReadyContext")
class PrepareEraserReadyContext internal constructor()
