/*
 * Routes generation requests for five AI features to their controllers. Each get...Generations
 * method takes a one-field Param wrapper, unwraps the request and hands it to the matching
 * controller from one shared AiFilterControllerProvider. It returns whatever that controller's
 * getGenerations returns. Every method goes through the same provider instance, with no state of
 * its own.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import app.wellaria.WellaRiaGenerationsRequest
import zalrerio.ZalreRioGenerationsRequest
import android.content.Context
import app.controllers.AiFilterControllerProvider
import cosplay.CosplayGenerationsRequest as CosplayGenerationRequest
import app.galberio.GalbeRioGenerationsRequest
import flux.FluxGenerationsRequest

class AiGenerationsUseCase(private val context: Context) {


    /**
     * Each Param class wraps exactly one request, so every method takes a typed parameter object;
     * being data classes, they compare by that request.
     */
    data class ParamCosplay(
        val generationCosplayRequest: CosplayGenerationRequest
    )

    data class ParamWellaRia(
        val generationWellaRiaRequest: WellaRiaGenerationsRequest
    )

    data class ParamZalreRio(
        val generationZalreRioRequest: ZalreRioGenerationsRequest
    )

    data class ParamGalbeRio(
        val generationGalbeRioRequest: GalbeRioGenerationsRequest
    )

    data class ParamFlux(
        val generationFluxRequest: FluxGenerationsRequest
    )

    /**
     * Looked up once when the use case is built from its Context, so getInstance runs once per
     * AiGenerationsUseCase rather than on every call.
     */
    internal val aiFilterOperations: AiFilterControllerProvider =
        AiFilterControllerProvider.Companion.Factory.getInstance(context)

    /**
     * The inferred return type follows the controller's getGenerations, so changing that
     * controller changes this signature too.
     */
    fun getWellaRiaGenerations(param: ParamWellaRia) =
        aiFilterOperations
            .getWellaRiaController()
            .getGenerations(
                request = param.generationWellaRiaRequest
            )

    fun getZalreRioGenerations(param: ParamZalreRio) =
        aiFilterOperations
            .getZalreRioController()
            .getGenerations(
                request = param.generationZalreRioRequest
            )

    fun getCosplayGenerations(param: ParamCosplay) =
        aiFilterOperations
            .getCosplayController()
            .getGenerations(
                request = param.generationCosplayRequest
            )

    fun getGalbeRioGenerations(param: ParamGalbeRio) =
        aiFilterOperations
            .getGalbeRioController()
            .getGenerations(
                request = param.generationGalbeRioRequest
            )

    fun getFluxGenerations(param: ParamFlux) =
        aiFilterOperations
            .getFluxController()
            .getGenerations(
                request = param.generationFluxRequest
            )

}
