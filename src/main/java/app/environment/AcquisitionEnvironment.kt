/*
 * The acquisition environment under this package's name; the class is environment.AcquisitionEnvironment.
 */
package app.environment

typealias AcquisitionEnvironment = environment.AcquisitionEnvironment
