/*
 * Asks for the AI mix video jobs bought with an invoice token.
 */
package zalrerio

data class ZalreRioGenerationsRequest(val invoiceToken: String?)
