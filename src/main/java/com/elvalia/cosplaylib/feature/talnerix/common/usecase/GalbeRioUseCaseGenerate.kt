/*
 * Starts five kinds of AI generation job from one object, each through its own execute method.
 * Each method takes a params holder wrapping a single request and picks the matching controller
 * from a provider obtained once at construction. It calls that controller's generate on
 * Dispatchers.IO and returns the resulting flow to the caller. Any exception thrown while getting
 * the controller or calling generate is caught and printed, and a fallback flow emitting a
 * Failed value with a fixed message is returned instead. Calls share only the provider, so the
 * methods can be called in any order.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import android.content.Context
import app.wellaria.GenerateWellaRiaRequest
import zalrerio.GenerateZalreRioRequest as ZalreRioRequest
import app.controllers.AiFilterControllerProvider
import cosplay.GenerateCosplayRequest
import app.galberio.GenerateGalbeRioRequest
import app.generation.GenerateCosplayState
import wellaria.WellaRiaResult
import garrivex.ZalreRioResult
import app.selvadex.GenerateGalbeRioResult
import flux.GenerateFluxRequest
import flux.result.GenerateState
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GalbeRioUseCaseGenerate(context: Application) {

    private lateinit var context: Context;

    /**
     * In this initializer, context resolves to the constructor parameter (the Application), not
     * the lateinit property above, because constructor parameters shadow same-named properties in
     * initializers.
     */
    private val aiFilterControllerProvider : AiFilterControllerProvider =
        AiFilterControllerProvider.Companion.Factory.getInstance(context);

    suspend fun executeGalbeRio(
        params: GalbeRioParams,
    ) : Flow<GenerateGalbeRioResult> {
        return try{
            // The switch to Dispatchers.IO covers only the call to generate. The returned flow is
            // collected later, in the caller's context, and exceptions raised during collection
            // never reach this try.
            withContext(Dispatchers.IO) {
                val controller = aiFilterControllerProvider.getGalbeRioController();
                val request = params.generateGalbeRioRequest;
                controller.generate(request)
            }
        }
        catch (E : Exception){
            // Only failures from the controller lookup or the generate call land here.
            // CancellationException is also an Exception, so a cancelled withContext is likewise
            // turned into the fallback flow.
            E.printStackTrace()
            // The flow builder's block runs only when the flow is collected, so the Failed value
            // is constructed and emitted lazily, once per collection.
            flow { emit(GenerateGalbeRioResult.Failed(GenerateGalbeRioError.Error(message = "Illegalargument"))) }
        }

    }

    /**
     * Follows the same pattern as executeGalbeRio, with only the controller and the request field
     * changing.
     */
    suspend fun executeZalreRio(
        params: ZalreRioParams,
    ) : Flow<ZalreRioResult> {
        return try{
            withContext(Dispatchers.IO) {
                val controller =  aiFilterControllerProvider.getZalreRioController();
                val request = params.generateZalreRioRequest;
                controller.generate(request)
            }
        }
        catch (E : Exception){
            E.printStackTrace()
            flow { emit(ZalreRioResult.Failed(GenerateZalreRioError.Error(message = "Illegalargument"))) }
        }

    }

    /**
     * Follows the same steps as executeGalbeRio, and its fallback is built on an WellaRiaResult
     * Failed value.
     */
    suspend fun executeWellaRia(
        params: WellaRiaParams,
    ) : Flow<WellaRiaResult> {
        return try{
            withContext(Dispatchers.IO) {
                val controller =  aiFilterControllerProvider.getWellaRiaController();
                val request = params.generateWellaRiaRequest;
                controller.generate(request)
            }
        }
        catch (E : Exception){
            E.printStackTrace()
            flow { emit(WellaRiaResult.Failed(GenerateWellaRiaError.Error(message = "Illegalargument"))) }
        }

    }


    /**
     * Follows the same steps, returning the flux controller's GenerateState flow.
     */
    suspend fun executeFlux(
        params: FluxParams,
    ) : Flow<GenerateState> {
        return try{
            withContext(Dispatchers.IO) {
                val controller =  aiFilterControllerProvider.getFluxController();
                val request = params.generateFluxRequest;
                controller.generate(request)
            }
        }
        catch (E : Exception){
            E.printStackTrace()
            flow { emit(GenerateState.Failed(GenerateFluxError.Error(message = "Illegalargument"))) }
        }

    }

    /**
     * Follows the same steps, returning the cosplay controller's GenerateCosplayState flow.
     */
    suspend fun executeCosplay(
        params: CosplayParams,
    ) : Flow<GenerateCosplayState> {
        return try{
            withContext(Dispatchers.IO) {
                val controller =  aiFilterControllerProvider.getCosplayController();
                val request = params.generateCosplayRequest;
                controller.generate(request)
            }
        }
        catch (E : Exception){
            E.printStackTrace()
            flow { emit(GenerateCosplayState.Failed(GenerateCosplayError.Error(message = "Illegalargument"))) }
        }

    }



    /**
     * Each params holder wraps exactly one request, so the generated equals and hashCode compare
     * only that request. For example, CosplayParams prints as
     * ParamCosplay(generateCosplayRequest=...) rather than under its class name.
     */
    data class CosplayParams(
        val generateCosplayRequest: GenerateCosplayRequest,
    ){
        override fun toString(): String {
            return "ParamCosplay(" +
                    "generateCosplayRequest=$generateCosplayRequest" +
                    ")"
        }
    }

    data class FluxParams(
        val generateFluxRequest: GenerateFluxRequest,
    ){
        override fun toString(): String {
            return "ParamFlux(" +
                    "generateFluxRequest=$generateFluxRequest" +
                    ")"
        }
    }

    data class WellaRiaParams(
        val generateWellaRiaRequest: GenerateWellaRiaRequest,
    ){
        override fun toString(): String {
            return "ParamWellaRia(" +
                    "generateWellaRiaRequest=$generateWellaRiaRequest" +
                    ")"
        }
    }


    /**
     * The label is ParamZalreRio, and the field holds an ZalreRioRequest that is passed
     * unchanged to the AI mix video controller.
     */
    data class ZalreRioParams(
        val generateZalreRioRequest: ZalreRioRequest,
    ){

        override fun toString(): String {
            return "ParamZalreRio(" +
                    "generateZalreRioRequest=$generateZalreRioRequest" +
                    ")"
        }
    }

    /**
     * This holder is read by executeGalbeRio, which passes generateGalbeRioRequest directly to the
     * face swap controller.
     */
    data class GalbeRioParams(
        val generateGalbeRioRequest: GenerateGalbeRioRequest,
    ){

        override fun toString(): String {
            return "ParamGalbeRio(" +
                    "generateGalbeRioRequest=$generateGalbeRioRequest" +
                    ")"
        }
    }
}
