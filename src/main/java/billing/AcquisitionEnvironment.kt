/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package billing

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
