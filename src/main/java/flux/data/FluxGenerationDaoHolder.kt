/*
 * Wraps a FluxGenerationDao whose reference is visible only inside this module.
 */
package flux.data

class FluxGenerationDaoHolder(
   internal val fluxGenerationDao: FluxGenerationDao
)
