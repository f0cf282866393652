/*
 * Reads every row of record_entity into a list of MappedRecord, in the order the query returns
 * them. Column positions are looked up once by name before the loop; then each row fills one
 * record, reading text columns behind a null check and integer columns directly. The list is
 * returned, empty if the table has no rows, and the statement is closed however the method exits.
 */
package app.recorder.db;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class GetAllRecordsTask implements Function1
{
    @Override
    public Object invoke(final Object o)
    {
        final ImageAnalysisOutcome db = ImageAnalysisOutcome.of(o);
        final SqlStatement _stmt = db.prepare("SELECT * from record_entity");
        try
        {
            // Each position is resolved once from its column name and reused for every row.
            final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            final int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
            final int _cursorIndexOfEncodedFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "encoded_file_name");
            final int _cursorIndexOfFileExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_extension");
            final int _cursorIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfLastReadAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_read_at");
            final int _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
            final int _cursorIndexOfFileTotalLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_total_length");
            final List<MappedRecord> _result = new ArrayList<MappedRecord>();
            // Loops once per true result from step; a table with no rows never enters the loop and
            // yields an empty list.
            while (_stmt.step())
            {
                final String _tmpUrl;
                // Text columns are checked for null before reading, so a NULL value becomes a null
                // field in the record; since the CREATE statement declares every column NOT NULL,
                // this branch matters only for rows not written under that schema.
                if (_stmt.isNull(_cursorIndexOfUrl))
                {
                    _tmpUrl = null;
                }
                else
                {
                    _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
                }
                final String _tmpFileName;
                if (_stmt.isNull(_cursorIndexOfFileName))
                {
                    _tmpFileName = null;
                }
                else
                {
                    _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
                }
                final String _tmpEncodedFileName;
                if (_stmt.isNull(_cursorIndexOfEncodedFileName))
                {
                    _tmpEncodedFileName = null;
                }
                else
                {
                    _tmpEncodedFileName = _stmt.getText(_cursorIndexOfEncodedFileName);
                }
                final String _tmpFileExtension;
                if (_stmt.isNull(_cursorIndexOfFileExtension))
                {
                    _tmpFileExtension = null;
                }
                else
                {
                    _tmpFileExtension = _stmt.getText(_cursorIndexOfFileExtension);
                }
                final String _tmpFilePath;
                if (_stmt.isNull(_cursorIndexOfFilePath))
                {
                    _tmpFilePath = null;
                }
                else
                {
                    _tmpFilePath = _stmt.getText(_cursorIndexOfFilePath);
                }
                // Integer columns skip the null check and go straight into primitive longs, which
                // cannot hold null.
                final long _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
                final long _tmpLastReadAt = _stmt.getLong(_cursorIndexOfLastReadAt);
                final String _tmpEtag;
                if (_stmt.isNull(_cursorIndexOfEtag))
                {
                    _tmpEtag = null;
                }
                else
                {
                    _tmpEtag = _stmt.getText(_cursorIndexOfEtag);
                }
                final long _tmpFileTotalLength = _stmt.getLong(_cursorIndexOfFileTotalLength);
                // Arguments follow the table's column order: url, file name, encoded name,
                // extension, path, created, last read, etag, total length.
                final MappedRecord _item = new MappedRecord(_tmpUrl, _tmpFileName, _tmpEncodedFileName,
                        _tmpFileExtension, _tmpFilePath, _tmpCreatedAt, _tmpLastReadAt, _tmpEtag, _tmpFileTotalLength);
                _result.add(_item);
            }
            return _result;
        }
        finally
        {
            // Closing in finally releases the statement even if a read throws partway through the
            // rows.
            _stmt.close();
        }
    }
}
