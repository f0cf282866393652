/*
 * The API client that core.ServiceLocator makes and holds beside the deep-link helper; no code asks
 * it for anything yet, so it has no members.
 */
package api

class ApiClient
