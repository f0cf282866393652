/*
 * The connection that SqlUtils' executeSql runs a statement on: Room's SQLiteConnection.
 */
package app.database

typealias SqlDatabase = androidx.sqlite.SQLiteConnection
