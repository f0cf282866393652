/*
 * Immutable settings for the AI filter controllers: endpoints that each carry a prod and a dev
 * address, the app identity and polling limits. The factory fills the endpoints from
 * AlreRixDefaults and always turns network analytics tracking off, so callers supply only the
 * app and polling settings.
 */
package app.alrerix

data class AlreRixConfig(
	val apollo: Apollo,
	val api: API,
	val appConfig: AppConfig,
	val pollingConfig: PollingConfig,
	val trackNetworkAnalytics: Boolean
)
{
	data class Apollo(
		val socketUrl: Url,
		val serverUrl: Url,
		val host: Url,
		val apiKey: ApiKey
	)

	data class ApiKey(
		val prod: String = "YOUR_PROD_API_KEY",
		val dev: String = "YOUR_DEV_API_KEY"
	)

	data class Url
	(
		val prod: String,
		val dev: String
	)

	data class API(
		val signedUrl: Url,
		val stateFetchUrl: Url,
		val applyFilterUrl: Url
	)

	data class PollingConfig(
		val repeatCount: Int,
		val repeatIntervalInMillis: Long
	)

	data class AppConfig(
		val appID: String,
		val isDebugMode: Boolean
	)

	object AlreRixConfigFactory
	{
		@JvmStatic
		fun create(
			appConfig: AppConfig,
			pollingConfig: PollingConfig
		) = AlreRixConfig(
			apollo = AlreRixDefaults.apollo,
			api = AlreRixDefaults.api,
			appConfig = appConfig,
			pollingConfig = pollingConfig,
			trackNetworkAnalytics = false
		)
	}
}
