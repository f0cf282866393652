/*
 * An HTTP answer as PaywallLazyProvider reads it: its headers.
 */
package network

import okhttp3.Headers

class HttpResponse(val headers: Headers)
