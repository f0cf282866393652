/*
 * Wraps the WellaRiaGenerationDao it is constructed with.
 */
package wellaria.data

class WellaRiaGenerationStore(val wellaRiaGenerationDao: WellaRiaGenerationDao)
