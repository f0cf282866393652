/*
 * Runs one parameterised lookup on a database connection, with the SQL chosen by kind and the
 * argument filling its single parameter. Every branch binds the argument at position 1, reads at
 * most one row and closes the statement in a finally block. The result is a mapped object, an
 * Integer count or null. The DAO builds kind 0 for getByCorrelationId.
 */
package app.cosplay.model;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import app.recorder.db.MappedRecord;

import generation.CosplayGenerationContext;

import kotlin.jvm.functions.Function1;

// Kind 0 reads a generation by correlation id, kind 1 counts detected photos by path,
// any other kind reads a record by url.
public final class GenerationQuery implements Function1 {

    /**
     * Fixed at construction; the constructor takes the string first and the kind second.
     */
    public final int kind;

    /**
     * A null value is bound as SQL NULL, and a comparison with NULL is never true in SQL. So a
     * null argument finds no row: kind 0 and the default kind return null, and kind 1 returns 0.
     */
    public final String argument;

    public GenerationQuery(String str, int kind) {
        this.kind = kind;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                ImageAnalysisOutcome _connection = ImageAnalysisOutcome.of(obj);
                // correlationID is the table's primary key, so at most one row can match and
                // reading only the first loses nothing.
                SqlStatement _stmt = _connection.query("SELECT * FROM cosplay_generation WHERE correlationID =?");
                try {
                    String str = this.argument;
                    if (str == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindString(1, str);
                    }
                    int _columnIndexOfCorrelationID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationID");
                    int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                    int _columnIndexOfModelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelId");
                    int _columnIndexOfCosplayGenerationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cosplayGenerationContext");
                    if (_stmt.next()) {
                        String tmpCorrelationID = _stmt.isNull(_columnIndexOfCorrelationID) ? null : _stmt.getString(_columnIndexOfCorrelationID);
                        // createdAt skips the null check because the schema declares it NOT NULL.
                        long tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                        String tmpModelId = _stmt.isNull(_columnIndexOfModelId) ? null : _stmt.getString(_columnIndexOfModelId);
                        String _tmp = _stmt.isNull(_columnIndexOfCosplayGenerationContext) ? null : _stmt.getString(_columnIndexOfCosplayGenerationContext);
                        CosplayGenerationConverters.INSTANCE.getClass();
                        CosplayGenerationContext tmpCosplayGenerationContext = CosplayGenerationConverters.fromJson(_tmp);
                        obj2 = new CosplayGenerationEntity(tmpCorrelationID, tmpCreatedAt, tmpModelId, tmpCosplayGenerationContext);
                    } else {
                        // A missing row returns null rather than throwing.
                        obj2 = null;
                    }
                    return obj2;
                } finally {
                    _stmt.close();
                }
            case 1:
                ImageAnalysisOutcome _connection2 = ImageAnalysisOutcome.of(obj);
                // COUNT(*) always yields exactly one row, so LIMIT 1 does not change the result. A
                // path with no matches gives 0, and a path stored three times gives 3.
                SqlStatement _stmt2 = _connection2.query("SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1");
                try {
                    String str2 = this.argument;
                    if (str2 == null) {
                        _stmt2.bindNull(1);
                    } else {
                        _stmt2.bindString(1, str2);
                    }
                    // Stays null only if the statement yields no row or a NULL count.
                    Integer _result = null;
                    if (_stmt2.next()) {
                        // Parameters are numbered from 1 but result columns are read from 0, so
                        // position 0 here is the COUNT value.
                        if (!_stmt2.isNull(0)) {
                            // The count is narrowed from long to int.
                            _result = Integer.valueOf((int) _stmt2.getLong(0));
                        }
                    }
                    return _result;
                } finally {
                    _stmt2.close();
                }
            default:
                ImageAnalysisOutcome _connection3 = ImageAnalysisOutcome.of(obj);
                SqlStatement _stmt3 = _connection3.query("SELECT * from record_entity WHERE url = ?");
                try {
                    String str3 = this.argument;
                    if (str3 == null) {
                        _stmt3.bindNull(1);
                    } else {
                        _stmt3.bindString(1, str3);
                    }
                    int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "url");
                    int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "file_name");
                    int _columnIndexOfEncodedFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "encoded_file_name");
                    int _columnIndexOfFileExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "file_extension");
                    int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "file_path");
                    int _columnIndexOfCreatedAt2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "created_at");
                    int _columnIndexOfLastReadAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "last_read_at");
                    int _columnIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "etag");
                    int _columnIndexOfFileTotalLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "file_total_length");
                    // Only the first matching row is mapped; any further rows with the same url
                    // are ignored.
                    if (_stmt3.next()) {
                        String tmpUrl = _stmt3.isNull(_columnIndexOfUrl) ? null : _stmt3.getString(_columnIndexOfUrl);
                        String tmpFileName = _stmt3.isNull(_columnIndexOfFileName) ? null : _stmt3.getString(_columnIndexOfFileName);
                        String tmpEncodedFileName = _stmt3.isNull(_columnIndexOfEncodedFileName) ? null : _stmt3.getString(_columnIndexOfEncodedFileName);
                        String tmpFileExtension = _stmt3.isNull(_columnIndexOfFileExtension) ? null : _stmt3.getString(_columnIndexOfFileExtension);
                        String tmpFilePath = _stmt3.isNull(_columnIndexOfFilePath) ? null : _stmt3.getString(_columnIndexOfFilePath);
                        // created_at, last_read_at and file_total_length are read with getLong and
                        // no null check, unlike the string columns.
                        long tmpCreatedAt2 = _stmt3.getLong(_columnIndexOfCreatedAt2);
                        long tmpLastReadAt = _stmt3.getLong(_columnIndexOfLastReadAt);
                        String tmpEtag = _stmt3.isNull(_columnIndexOfEtag) ? null : _stmt3.getString(_columnIndexOfEtag);
                        // file_total_length is read straight into the constructor as its last
                        // argument.
                        obj2 = new MappedRecord(tmpUrl, tmpFileName, tmpEncodedFileName, tmpFileExtension, tmpFilePath, tmpCreatedAt2, tmpLastReadAt, tmpEtag, _stmt3.getLong(_columnIndexOfFileTotalLength));
                    } else {
                        // No row for the url returns null.
                        obj2 = null;
                    }
                    return obj2;
                } finally {
                    _stmt3.close();
                }
        }
    }
}
