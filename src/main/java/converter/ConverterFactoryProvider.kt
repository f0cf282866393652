/*
 * The JSON converter PayBox's Retrofit clients read and write bodies with.
 */
package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object ConverterFactoryProvider {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
