package dialogbinding

/**
 * The force-update dialog's binding, under the name its click listener uses.
 */
typealias ForceUpdateDialogBinding = databinding.ForceUpdateCustomAlertDialogBinding
