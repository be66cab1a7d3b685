/*
 * Maps CollectionChannelEntity objects to and from a SQLite table named collection_channel with
 * four TEXT columns, where channel_id is the primary key. The schema is written out in three
 * places that must agree: the CREATE TABLE text, the column registrations in o(), and the column
 * names read back in p(). The three bind methods fill statement parameters by position. Each one
 * starts one past the index it is given and returns the last index it used.
 */
package com.db.live.provider.dal.db.model;

import android.database.Cursor;

public class CollectionChannelTable extends com.wangjie.rapidorm.c.a.b<CollectionChannelEntity> {

    public CollectionChannelTable() {
        super(CollectionChannelEntity.class);
    }

    // Creates the table
    @Override
    public void f(com.wangjie.rapidorm.c.d.a.b sqLiteDatabase, boolean ifNotExists) throws Exception {
        // The columns are declared as title, id, fake id, sources, which is the order b() binds
        // them in. With ifNotExists false, SQLite rejects the statement if the table already
        // exists.
        sqLiteDatabase.e("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`collection_channel` ( \n`channel_title` TEXT,\n`channel_id` TEXT PRIMARY KEY ,\n`fake_id` TEXT,\n`channel_sources` TEXT);");
    }

    // Registers the table name and maps each column to its entity field
    @Override
    protected void o() {
        // This name must stay equal to the one in the CREATE TABLE text above; otherwise the
        // registration and the schema name different tables.
        a = "collection_channel";
        // The first argument is the SQL column name, and the key given to put is the entity field
        // name (title, id, fakeId, source), so renaming either side needs the matching change
        // here.
        com.wangjie.rapidorm.c.a.a_2 titleColumn = e("channel_title", false, false, "", false, false, false, false, "TEXT");
        c.add(titleColumn);
        d.put("title", titleColumn);
        f.add(titleColumn);
        // channel_id is the only column with true as the eighth argument and the only one added to
        // e rather than f, matching the PRIMARY KEY in the schema.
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
    public int b(CollectionChannelEntity collectionChannelEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Slots run consecutively from startIndex + 1: with startIndex 0 the four values go to 1,
        // 2, 3 and 4, and 4 is returned.
        int titleIndex = startIndex + 1;
        String title = collectionChannelEntity.title;
        // A null field takes the call that passes only the index, and a non-null one takes the
        // call that also passes the string; the same split repeats for every column below.
        if (title == null) {
            SQLiteStatement.b(titleIndex);
        } else {
            SQLiteStatement.c(titleIndex, title);
        }
        int idIndex = titleIndex + 1;
        String id = collectionChannelEntity.id;
        if (id == null) {
            SQLiteStatement.b(idIndex);
        } else {
            SQLiteStatement.c(idIndex, id);
        }
        int fakeIdIndex = idIndex + 1;
        String fakeId = collectionChannelEntity.fakeId;
        if (fakeId == null) {
            SQLiteStatement.b(fakeIdIndex);
        } else {
            SQLiteStatement.c(fakeIdIndex, fakeId);
        }
        int sourceIndex = fakeIdIndex + 1;
        String source = collectionChannelEntity.source;
        if (source == null) {
            SQLiteStatement.b(sourceIndex);
        } else {
            SQLiteStatement.c(sourceIndex, source);
        }
        // The value returned is the last slot filled, not the next free one.
        return sourceIndex;
    }

    // Binds the primary key column
    @Override
    public int c(CollectionChannelEntity collectionChannelEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Only the key is bound: startIndex 2 puts channel_id at 3 and returns 3.
        int idIndex = startIndex + 1;
        String id = collectionChannelEntity.id;
        if (id == null) {
            SQLiteStatement.b(idIndex);
        } else {
            SQLiteStatement.c(idIndex, id);
        }
        return idIndex;
    }

    // Binds the non-key columns
    @Override
    public int d(CollectionChannelEntity collectionChannelEntity, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // channel_id is skipped, so the three non-key values take consecutive slots: startIndex 0
        // gives title 1, fake id 2 and sources 3, returning 3.
        int titleIndex = startIndex + 1;
        String title = collectionChannelEntity.title;
        if (title == null) {
            SQLiteStatement.b(titleIndex);
        } else {
            SQLiteStatement.c(titleIndex, title);
        }
        int fakeIdIndex = titleIndex + 1;
        String fakeId = collectionChannelEntity.fakeId;
        if (fakeId == null) {
            SQLiteStatement.b(fakeIdIndex);
        } else {
            SQLiteStatement.c(fakeIdIndex, fakeId);
        }
        int sourceIndex = fakeIdIndex + 1;
        String source = collectionChannelEntity.source;
        if (source == null) {
            SQLiteStatement.b(sourceIndex);
        } else {
            SQLiteStatement.c(sourceIndex, source);
        }
        return sourceIndex;
    }

    // Reads an entity from the current cursor row
    @Override
    public CollectionChannelEntity p(Cursor cursor) {
        CollectionChannelEntity collectionChannelEntity = new CollectionChannelEntity();
        // getColumnIndex returns -1 when the result has no such column, so a narrower projection
        // leaves that field as the new entity had it instead of failing.
        int titleColumnIndex = cursor.getColumnIndex("channel_title");
        if (-1 != titleColumnIndex) {
            // The isNull test maps an SQL NULL straight to a Java null before any getString read.
            collectionChannelEntity.title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
        }
        int idColumnIndex = cursor.getColumnIndex("channel_id");
        if (-1 != idColumnIndex) {
            collectionChannelEntity.id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
        }
        int fakeIdColumnIndex = cursor.getColumnIndex("fake_id");
        if (-1 != fakeIdColumnIndex) {
            collectionChannelEntity.fakeId = cursor.isNull(fakeIdColumnIndex) ? null : cursor.getString(fakeIdColumnIndex);
        }
        int sourceColumnIndex = cursor.getColumnIndex("channel_sources");
        if (-1 != sourceColumnIndex) {
            collectionChannelEntity.source = cursor.isNull(sourceColumnIndex) ? null : cursor.getString(sourceColumnIndex);
        }
        // The entity is built from whatever row the cursor is on; nothing here moves the cursor.
        return collectionChannelEntity;
    }
}
