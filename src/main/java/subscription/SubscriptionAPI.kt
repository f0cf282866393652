/*
 * The subscription server's API under this package's name; the interface is subscriptionapi.SubscriptionAPI.
 */
package subscription

typealias SubscriptionAPI = subscriptionapi.SubscriptionAPI
