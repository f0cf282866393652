/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package config

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
