/*
 * Holds a GalbeRioGenerationDao for callers and adds no logic of its own.
 */
package data.galberio

class GalbeRioGenerationRepository(
    val dao: GalbeRioGenerationDao,
)
