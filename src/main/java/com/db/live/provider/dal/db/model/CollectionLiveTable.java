/*
 * Maps CollectionLiveEntity objects to and from a SQLite table named channel_collection. Its four
 * TEXT columns have the same names and order as the collection_channel mapping, with channel_id as
 * the primary key. The CREATE TABLE text, the registrations in o() and the names read in p() must
 * stay in step. Binding is positional, each value one slot after the previous, and each bind
 * method returns the last slot it filled.
 */
package com.db.live.provider.dal.db.model;

import android.database.Cursor;

public class CollectionLiveTable extends com.wangjie.rapidorm.c.a.b<CollectionLiveEntity> {

    public CollectionLiveTable() {
        super(CollectionLiveEntity.class);
    }

    // Creates the table
    @Override
    public void f(com.wangjie.rapidorm.c.d.a.b sqLiteDatabase, boolean ifNotExists) throws Exception {
        // Column order in this statement is the order b() binds; without IF NOT EXISTS, SQLite
        // refuses to create a table that is already there.
        sqLiteDatabase.e("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`channel_collection` ( \n`channel_title` TEXT,\n`channel_id` TEXT PRIMARY KEY ,\n`fake_id` TEXT,\n`channel_sources` TEXT);");
    }

    // Registers the table name and maps each column to its entity field
    @Override
    protected void o() {
        // Must equal the table name in the CREATE TABLE text, which differs from the
        // collection_channel table despite the identical columns.
        a = "channel_collection";
        // SQL column names go to e(...) and entity field names (title, id, fakeId, source) are the
        // keys given to put; both sides must change together.
        com.wangjie.rapidorm.c.a.a_2 titleColumn = e("channel_title", false, false, "", false, false, false, false, "TEXT");
        c.add(titleColumn);
        d.put("title", titleColumn);
        f.add(titleColumn);
        // Only this column passes true as the eighth argument and goes into e instead of f, in
        // line with its PRIMARY KEY declaration.
        com.wangjie.rapidorm.c.a.a_2 idColumn = e("channel_id", false, false, "", false, false, false, true, "TEXT");
        c.add(idColumn);
        d.put("id", idColumn);
        e.add(idColumn);
        com.wangjie.rapidorm.c.a.a_2 fakeIdColumn = e("fake_id", false, false, "", false, false, false, false, "TEXT");
        c.add(fakeIdColumn);
        d.put("fakeId", fakeIdColumn);
        f.add(fakeIdColumn);
        com.wangjie.rapidorm.c.a.a_2 sourceColumn = e("channel_sources", false, false, "", false, false, false, false, "TEXT");
        c.add(sourceColumn);
        d.put("source", sourceColumn);
        f.add(sourceColumn);
    }

    // Binds all columns, in column order
    @Override
    public int b(CollectionLiveEntity collectionLiveEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Each value uses the slot after the previous one: startIndex 5 places title at 6, id at
        // 7, fake id at 8 and sources at 9, returning 9.
        int titleIndex = startIndex + 1;
        String title = collectionLiveEntity.title;
        // Null fields use the index-only call, and other fields use the call that also takes the
        // string; every column below follows the same pattern.
        if (title == null) {
            SQLiteStatement.b(titleIndex);
        } else {
            SQLiteStatement.c(titleIndex, title);
        }
        int idIndex = titleIndex + 1;
        String id = collectionLiveEntity.id;
        if (id == null) {
            SQLiteStatement.b(idIndex);
        } else {
            SQLiteStatement.c(idIndex, id);
        }
        int fakeIdIndex = idIndex + 1;
        String fakeId = collectionLiveEntity.fakeId;
        if (fakeId == null) {
            SQLiteStatement.b(fakeIdIndex);
        } else {
            SQLiteStatement.c(fakeIdIndex, fakeId);
        }
        int sourceIndex = fakeIdIndex + 1;
        String source = collectionLiveEntity.source;
        if (source == null) {
            SQLiteStatement.b(sourceIndex);
        } else {
            SQLiteStatement.c(sourceIndex, source);
        }
        return sourceIndex;
    }

    // Binds the primary key column
    @Override
    public int c(CollectionLiveEntity collectionLiveEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // A single slot is used for the key, so the return value is always startIndex + 1.
        int idIndex = startIndex + 1;
        String id = collectionLiveEntity.id;
        if (id == null) {
            SQLiteStatement.b(idIndex);
        } else {
            SQLiteStatement.c(idIndex, id);
        }
        return idIndex;
    }

    // Binds the non-key columns
    @Override
    public int d(CollectionLiveEntity collectionLiveEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Leaving out channel_id shifts the rest up by one compared with b(): startIndex 0 gives
        // title 1, fake id 2 and sources 3.
        int titleIndex = startIndex + 1;
        String title = collectionLiveEntity.title;
        if (title == null) {
            SQLiteStatement.b(titleIndex);
        } else {
            SQLiteStatement.c(titleIndex, title);
        }
        int fakeIdIndex = titleIndex + 1;
        String fakeId = collectionLiveEntity.fakeId;
        if (fakeId == null) {
            SQLiteStatement.b(fakeIdIndex);
        } else {
            SQLiteStatement.c(fakeIdIndex, fakeId);
        }
        int sourceIndex = fakeIdIndex + 1;
        String source = collectionLiveEntity.source;
        if (source == null) {
            SQLiteStatement.b(sourceIndex);
        } else {
            SQLiteStatement.c(sourceIndex, source);
        }
        return sourceIndex;
    }

    // Reads an entity from the current cursor row
    @Override
    public CollectionLiveEntity p(Cursor cursor) {
        CollectionLiveEntity collectionLiveEntity = new CollectionLiveEntity();
        // A column missing from the cursor gives -1, and its field is then left as the new entity
        // set it rather than causing an error.
        int titleColumnIndex = cursor.getColumnIndex("channel_title");
        if (-1 != titleColumnIndex) {
            // An SQL NULL is turned into a Java null through the isNull check.
            collectionLiveEntity.title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
        }
        int idColumnIndex = cursor.getColumnIndex("channel_id");
        if (-1 != idColumnIndex) {
            collectionLiveEntity.id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
        }
        int fakeIdColumnIndex = cursor.getColumnIndex("fake_id");
        if (-1 != fakeIdColumnIndex) {
            collectionLiveEntity.fakeId = cursor.isNull(fakeIdColumnIndex) ? null : cursor.getString(fakeIdColumnIndex);
        }
        int sourceColumnIndex = cursor.getColumnIndex("channel_sources");
        if (-1 != sourceColumnIndex) {
            collectionLiveEntity.source = cursor.isNull(sourceColumnIndex) ? null : cursor.getString(sourceColumnIndex);
        }
        // A new entity is returned for the current row; the cursor position is left unchanged.
        return collectionLiveEntity;
    }
}
