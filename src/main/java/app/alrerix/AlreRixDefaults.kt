/*
 * The AI back end's addresses, a setting: every one lies under one server address, which is
 * http://127.0.0.1:8765 unless the system property "app.server" names another. The same address
 * serves prod and dev. No API key ships: the key fields keep AlreRixConfig's placeholders.
 */
package app.alrerix

object AlreRixDefaults {

    val server: String
        get() = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/')

    private fun url(path: String) = AlreRixConfig.Url(prod = server + path, dev = server + path)

    val apollo: AlreRixConfig.Apollo
        get() = AlreRixConfig.Apollo(
            socketUrl = AlreRixConfig.Url(
                prod = server.replaceFirst("http", "ws") + "/ai/graphql",
                dev = server.replaceFirst("http", "ws") + "/ai/graphql"
            ),
            serverUrl = url("/ai/graphql"),
            host = AlreRixConfig.Url(prod = server.substringAfter("://"), dev = server.substringAfter("://")),
            apiKey = AlreRixConfig.ApiKey()
        )

    val api: AlreRixConfig.API
        get() = AlreRixConfig.API(
            signedUrl = url("/ai/signed-url"),
            stateFetchUrl = url("/ai/state"),
            applyFilterUrl = url("/ai/apply-filter")
        )
}
