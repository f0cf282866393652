/*
 * Copies each header's a and b into an s_2 builder in list order and returns the built value.
 */
package app.network

import com.apollographql.apollo3.api.http.e_2
import okhttp3.s_2

fun List<e_2>.toOkHttpHeaders(): s_2 {
    
    val headersBuilder: s_2.a_2 = s_2.a_2()
    
    forEach { header ->
        
        headersBuilder.a(header.a, header.b)
    }
    
    return headersBuilder.e()
}
