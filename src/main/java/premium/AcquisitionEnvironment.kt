/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package premium

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
