/*
 * The file box settings under the name the home page imports them by.
 */
package filebox

typealias FileBoxConfig = download.FileBoxConfig
