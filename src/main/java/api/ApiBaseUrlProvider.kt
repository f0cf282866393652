/*
 * The base address the AI library's Retrofit builder starts from: the AI back end's server
 * setting (each call then names its own full URL).
 */
package api

import app.alrerix.AlreRixDefaults

object ApiBaseUrlProvider {
    fun provide(): String = AlreRixDefaults.server + "/"
}
