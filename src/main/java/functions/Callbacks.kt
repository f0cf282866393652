/*
 * Names of Kotlin's function types used by this package's callers: OneArgCallback is (P) -> R
 * (kotlin.jvm.functions.Function1) and SuspendFunction2 is (A, B) -> R (Function2; its callers
 * call it with two arguments and it does not suspend). Java callers use Function1/Function2 directly.
 */
package functions

typealias OneArgCallback<P, R> = (P) -> R

typealias SuspendFunction2<A, B, R> = (A, B) -> R
