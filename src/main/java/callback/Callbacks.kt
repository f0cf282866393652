/*
 * Names of Kotlin's function types used by this package's callers: OneArgCallback is (P) -> R
 * (kotlin.jvm.functions.Function1, which Java callers use directly), NoArgCallback is () -> R (Function0).
 */
package callback

typealias OneArgCallback<P, R> = (P) -> R

typealias NoArgCallback<R> = () -> R
