/*
 * Another name the AI controllers give interceptor.HeaderInterceptor (host and x-api-key headers).
 */
package network

typealias ApiKeyInterceptor = interceptor.HeaderInterceptor
