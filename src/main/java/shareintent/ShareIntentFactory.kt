/*
 * This package's name for sharing.ShareIntentFactory.
 */
package shareintent

typealias ShareIntentFactory = sharing.ShareIntentFactory
