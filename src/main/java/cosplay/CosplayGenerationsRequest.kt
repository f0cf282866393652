/*
 * Asks for the cosplay jobs bought with an invoice token.
 */
package cosplay

data class CosplayGenerationsRequest(val invoiceToken: String?)
