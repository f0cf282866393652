/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package ve

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
