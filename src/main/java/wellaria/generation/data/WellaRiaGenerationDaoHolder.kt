/*
 * Wraps a single GenerationDao instance, exposed unchanged as a read-only property.
 */
package wellaria.generation.data

class WellaRiaGenerationDaoHolder(
    val wellaRiaGenerationDao: GenerationDao,
)
