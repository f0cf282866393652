/*
 * Fills the incoming PayBoxSettings in place and returns the same instance. It sets the production
 * environment, the subscription products to query, and the product IDs given overrides in tester
 * mode.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxSettings
import com.elvalia.payboxlib.PayBoxTesterModeConfiguration
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo

/**
 * Configures PayBox settings for HairApp.
 */
internal class PayBoxConfigurator(private val app: HairApp) : (PayBoxSettings) -> PayBoxSettings {

    override fun invoke(settings: PayBoxSettings): PayBoxSettings {
        settings.environment = PayBoxEnvironment.PRODUCTION

        val subscriptions = arrayOf(
            "weekly799",
            "weekly999",
            "yearly3999"
        )

        // Each ID becomes one QueryProductInfo typed as SUBSCRIPTION, so the three IDs yield three
        // queries. A new product must be added to the array above to be queried.
        settings.queryProductInfos = subscriptions.map {
            QueryProductInfo(
                productId = it,
                productType = ProductType.SUBSCRIPTION
            )
        }

        // Each override supplies only a productId, so its other constructor parameters take their
        // default values.
        settings.testerModeConfiguration = PayBoxTesterModeConfiguration(
            productInfoOverrides = listOf(
                PayBoxTesterModeConfiguration.ProductInfoOverride(
                    productId = "weekly799",
                ),
                PayBoxTesterModeConfiguration.ProductInfoOverride(
                    productId = "weekly999",
                ),
                PayBoxTesterModeConfiguration.ProductInfoOverride(
                    productId = "yearly3999trial",
                ),
            )
        )

        return settings
    }
}
