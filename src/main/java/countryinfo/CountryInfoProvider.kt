/*
 * Where PayBox learns the user's country code for in-app verification; the app supplies it.
 */
package countryinfo

interface CountryInfoProvider {
    suspend fun getCountry(): String?
}
