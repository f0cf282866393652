/*
 * Checks a user's token by routing one of four generation requests to the matching controller from
 * a shared controller provider. The caller fills a Param, and execute tries each set request in a
 * fixed order. It returns the first result a controller's token-check flow emits. When no request
 * yields anything, or any exception is thrown, it returns a failed face-swap result instead.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import android.content.Context
import app.wellaria.GenerateWellaRiaRequest
import zalrerio.GenerateZalreRioRequest as ZalreRioRequest
import app.controllers.AiFilterControllerProvider
import cosplay.GenerateCosplayRequest
import app.galberio.GenerateGalbeRioRequest
import app.selvadex.GenerateGalbeRioResult
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class GalbeRioUseCaseCheckToken(context: Application) {

    lateinit var context: Context
    /**
     * Built once when the object is created, from the Application passed to the constructor.
     */
    private val tokenManager = AiFilterControllerProvider.Companion.Factory.getInstance(context)

    // Checks the user token with the first request that is set and yields a non-null result.
    suspend fun execute(param: Param) = try {
        // Each return@withContext ends the whole block, so later requests are never checked once
        // one yields.
        withContext(Dispatchers.IO) {

            // Priority order is cosplay, AI mix, AI mix video, then face swap. A flow that
            // completes without emitting gives null and falls through to the next request.
            param.generateCosplayRequest?.let {
                val controller = tokenManager.getCosplayController()
                // firstOrNull takes only the first emission and then stops collecting the flow.
                val result = controller.checkUserToken(it).firstOrNull()
                result?.let { return@withContext it }
            }

            param.generateWellaRiaRequest?.let {
                val controller = tokenManager.getWellaRiaController()
                val result = controller.checkUserToken(it)
                    .firstOrNull()
                result?.let { return@withContext it }
            }

            param.generateZalreRioRequest?.let {
                val controller = tokenManager.getZalreRioController()
                val result = controller.checkUserToken(it)
                    .firstOrNull()
                result?.let { return@withContext it }
            }

            param.generateGalbeRioRequest?.let {
                val controller = tokenManager.getGalbeRioController()
                val result = controller
                    .checkUserToken(it)
                    .firstOrNull()
                result?.let { return@withContext it }
            }

            // Reached when all four requests are null, or when every set request's flow emitted
            // nothing.
            GenerateGalbeRioResult.Failed(
                GenerateGalbeRioError.Error("Illegal argument")
            )
        }
    } catch (ex: Exception) {
        // Exceptions from getting a controller or collecting a flow end in the same failed result
        // as the no-request case.
        ex.printStackTrace()
        GenerateGalbeRioResult.Failed(
            GenerateGalbeRioError.Error("Illegal argument")
        )
    }

    /**
     * More than one field may be non-null, but only the highest-priority request that yields a
     * result is used.
     */
    data class Param(
        val generateCosplayRequest: GenerateCosplayRequest?,
        val generateGalbeRioRequest: GenerateGalbeRioRequest?,
        val generateWellaRiaRequest: GenerateWellaRiaRequest?,
        val generateZalreRioRequest: ZalreRioRequest?
    )
}
