/*
 * Supplies the insert statement for record_entity and binds a MappedRecord's fields to its nine
 * placeholders. Because url is the primary key, INSERT OR REPLACE replaces the existing row when a
 * record with the same url is inserted again, rather than failing.
 */
package app.recorder.db;

import androidx.annotation.NonNull;

import androidx.sqlite.SQLiteStatement;

public final class RecordEntityInsertAdapter extends androidx.room.EntityInsertAdapter<Object>
{
    public RecordEntityInsertAdapter()
    {
    }

    @Override
    @NonNull
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Parameter numbers must follow the column list in createQuery, from 1 for url to 9 for
     * file_total_length, so adding a column means changing both methods.
     */
    @Override
    public void bind(@NonNull final SQLiteStatement statement, @NonNull final Object o)
    {
        final MappedRecord entity = (MappedRecord) o;
        // Each text field binds NULL when null and its text otherwise.
        if (entity.url == null)
        {
            statement.bindNull(1);
        }
        else
        {
            statement.bindText(1, entity.url);
        }
        if (entity.fileName == null)
        {
            statement.bindNull(2);
        }
        else
        {
            statement.bindText(2, entity.fileName);
        }
        if (entity.encodedFileName == null)
        {
            statement.bindNull(3);
        }
        else
        {
            statement.bindText(3, entity.encodedFileName);
        }
        if (entity.fileExtension == null)
        {
            statement.bindNull(4);
        }
        else
        {
            statement.bindText(4, entity.fileExtension);
        }
        if (entity.filePath == null)
        {
            statement.bindNull(5);
        }
        else
        {
            statement.bindText(5, entity.filePath);
        }
        // The three numeric fields are bound as longs, with no null case.
        statement.bindLong(6, entity.createdAt);
        statement.bindLong(7, entity.lastReadAt);
        if (entity.etag == null)
        {
            statement.bindNull(8);
        }
        else
        {
            statement.bindText(8, entity.etag);
        }
        statement.bindLong(9, entity.fileTotalLength);
    }
}
