/*
 * Holds the CosplayGenerationDao given at construction and declares nothing else.
 */
package app.cosplay.model

class CosplayGenerationLocalSource(
    val cosplayGenerationDao: CosplayGenerationDao
)
