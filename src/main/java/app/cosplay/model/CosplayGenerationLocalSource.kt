/*
 * Holds the CosplayGenerationDao given at construction and declares nothing else.
 */
package app.cosplay.model

class CosplayGenerationLocalSource(
    private val cosplayGenerationDao: CosplayGenerationDao
)
