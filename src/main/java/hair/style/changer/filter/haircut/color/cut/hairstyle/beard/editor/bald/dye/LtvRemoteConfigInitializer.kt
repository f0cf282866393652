/*
 * Mutates the incoming RemoteConfigParams in place and returns that same instance, so it can be
 * chained with other parameter transformers.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import com.elvalia.remoteconfiglib.RemoteConfigManager.RemoteConfigParams

/**
 * Sets the default value of the `ltv_in_usd` remote config key and the XML defaults resource.
 */
internal class LtvRemoteConfigInitializer : (RemoteConfigParams) -> RemoteConfigParams {

    override fun invoke(params: RemoteConfigParams): RemoteConfigParams {
        // putAll replaces any value already stored under this key; the value is a Double.
        params.defaults.extraDefaultValues.putAll(arrayOf("ltv_in_usd" to 6.81))
        params.defaults.xmlDefaultsResId = R.xml.hairapp_remote_config_defaults
        return params
    }
}
