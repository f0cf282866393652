/*
 * The acquisition environment under the holder name that the color-analysis paywall start uses.
 */
package acquisition

typealias AcquisitionEnvironmentHolder = environment.AcquisitionEnvironment
