/*
 * Describes a GraphQL subscription on one channel for the Apollo client. b writes the channel
 * variable, and a wraps SubscribeEventData_ResponseAdapter to decode each pushed event into Data.
 */
package app.alrerix

import adapter.SubscribeEventData_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class Subscribe_eventSubscription(
	val channel: String
) : Subscription<Subscribe_eventSubscription.Data>
{
	@Throws( IOException::class )
	override fun serializeVariables( writer: JsonWriter, customScalarAdapters: CustomScalarAdapters )
	{
		// The key must match the variable name in the subscription document, since the server
		// binds values by name.
		writer.name( "channel" )
		StringAdapter.toJson( writer, customScalarAdapters, channel )
	}

	override fun adapter() = SubscribeEventData_ResponseAdapter.obj()

	override fun id() = "subscribe_event"

	override fun name() = "subscribe_event"

	override fun document() =
		"subscription subscribe_event(\$channel: String!) { subscribe_event(channel: \$channel) { channel context process { correlation_id delete_time state sub_state } signed_urls } }"

	override fun rootField() = CompiledField.Builder( "data", ObjectType.Builder( "Subscription" ).build() ).build()

	data class Data(
		val subscribe_event: Subscribe_event?
	) : Subscription.Data

	data class Subscribe_event(
		val channel: String,
		val context: Any,
		val process: Process,
		val signed_urls: List<String>
	)

	data class Process(
		val correlation_id: String,
		val delete_time: Double,
		val state: String,
		val sub_state: String
	)
}
