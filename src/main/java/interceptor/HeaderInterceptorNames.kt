/*
 * The other names the AI controllers give HeaderInterceptor (host and x-api-key headers).
 */
package interceptor

typealias AuthInterceptor = HeaderInterceptor
typealias HostApiKeyInterceptor = HeaderInterceptor
typealias ZeroTraceApolloRequestInterceptor = HeaderInterceptor
