/*
 * Where the application hands the avatar library its settings (products, analytics hook) at
 * start-up; the library reads them from here and fails loudly while they are unset.
 */
package app.cosplay.config

object CosplayLibConfigProvider {
    @JvmStatic
    var config: CosplayLibConfig? = null
}
