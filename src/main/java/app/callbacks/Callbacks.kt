/*
 * Names of Kotlin's function types used by this package's callers: OneArgCallback is (P) -> R
 * (kotlin.jvm.functions.Function1, which Java callers use directly).
 */
package app.callbacks

typealias OneArgCallback<P, R> = (P) -> R
