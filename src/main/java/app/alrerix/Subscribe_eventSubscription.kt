/*
 * Describes a GraphQL subscription on one channel for the Apollo client. b writes the channel
 * variable, and a wraps SubscribeEventData_ResponseAdapter to decode each pushed event into Data.
 */
package app.alrerix

import adapter.SubscribeEventData_ResponseAdapter
import com.apollographql.apollo3.api.l_2
import com.apollographql.apollo3.api.v_2
import com.apollographql.apollo3.api.x_2
import e5.d_2
import java.io.IOException

data class Subscribe_eventSubscription(
	val channel: String
) : x_2<Subscribe_eventSubscription.Data>
{
	@Throws( IOException::class )
	override fun b( writer: d_2, customScalarAdapters: l_2 )
	{
		// The key must match the variable name in the subscription document, since the server
		// binds values by name.
		writer.l0( "channel" )
		com.apollographql.apollo3.api.d_2.a.b( writer, customScalarAdapters, channel )
	}

	override fun a() = com.apollographql.apollo3.api.d_2.b( SubscribeEventData_ResponseAdapter )

	data class Data(
		val subscribe_event: Subscribe_event?
	) : v_2.a_2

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
