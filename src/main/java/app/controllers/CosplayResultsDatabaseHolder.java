/*
 * Holds one shared, mutable CosplayResultsDatabase reference, which is null until something
 * assigns it.
 */
package app.controllers;

import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase;

public final class CosplayResultsDatabaseHolder {
    public static CosplayResultsDatabase database;
}
