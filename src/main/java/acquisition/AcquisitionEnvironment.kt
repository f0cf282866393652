/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package acquisition

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
