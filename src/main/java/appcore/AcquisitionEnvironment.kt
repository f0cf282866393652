/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package appcore

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
