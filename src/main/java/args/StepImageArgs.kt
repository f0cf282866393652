package args

/**
 * The arguments of an avatar step's example images; null when the step has none.
 */
class StepImageArgs(val images: List<String>?)
