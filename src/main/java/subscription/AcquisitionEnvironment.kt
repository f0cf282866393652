/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package subscription

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
