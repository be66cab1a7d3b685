/*
 * Maps UserPreference objects to a SQLite key/value table named UserPreference, with two TEXT
 * columns where key is the primary key. The CREATE TABLE text, the registrations in o() and the
 * names read in p() describe the same two columns and must be kept in step. Binding is positional
 * from one past the given index, and each bind method returns the last index it filled.
 */
package com.db.live.provider.dal.db.model;

import android.database.Cursor;

public class UserPreferenceTable extends com.wangjie.rapidorm.c.a.b<UserPreference> {

    public UserPreferenceTable() {
        super(UserPreference.class);
    }

    // Creates the table
    @Override
    public void f(com.wangjie.rapidorm.c.d.a.b sqLiteDatabase, boolean ifNotExists) throws Exception {
        // The key column comes first, matching the order b() binds in.
        sqLiteDatabase.e("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`UserPreference` ( \n`key` TEXT PRIMARY KEY ,\n`value` TEXT);");
    }

    // Registers the table name and maps each column to its entity field
    @Override
    protected void o() {
        // Must match the table name in the CREATE TABLE text.
        a = "UserPreference";
        // key is the only column with true as the eighth argument and the only one placed in e;
        // value goes to f.
        com.wangjie.rapidorm.c.a.a_2 keyColumn = e("key", false, false, "", false, false, false, true, "TEXT");
        c.add(keyColumn);
        d.put("key", keyColumn);
        e.add(keyColumn);
        com.wangjie.rapidorm.c.a.a_2 valueColumn = e("value", false, false, "", false, false, false, false, "TEXT");
        c.add(valueColumn);
        d.put("value", valueColumn);
        f.add(valueColumn);
    }

    // Binds all columns, in column order
    @Override
    public int b(UserPreference userPreference, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // With startIndex 0, key binds at 1 and value at 2, and 2 is returned; a null field takes
        // the index-only call.
        int keyIndex = startIndex + 1;
        String key = userPreference.key;
        if (key == null) {
            SQLiteStatement.b(keyIndex);
        } else {
            SQLiteStatement.c(keyIndex, key);
        }
        int valueIndex = keyIndex + 1;
        String value = userPreference.value;
        if (value == null) {
            SQLiteStatement.b(valueIndex);
        } else {
            SQLiteStatement.c(valueIndex, value);
        }
        return valueIndex;
    }

    // Binds the primary key column
    @Override
    public int c(UserPreference userPreference, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Binds just the key, at startIndex + 1, which is also the return value.
        int keyIndex = startIndex + 1;
        String key = userPreference.key;
        if (key == null) {
            SQLiteStatement.b(keyIndex);
        } else {
            SQLiteStatement.c(keyIndex, key);
        }
        return keyIndex;
    }

    // Binds the non-key columns
    @Override
    public int d(UserPreference userPreference, com.wangjie.rapidorm.c.d.c.b SQLiteStatement, int startIndex) {
        // Only value is bound, so startIndex 3 puts it at 4 and returns 4.
        int valueIndex = startIndex + 1;
        String value = userPreference.value;
        if (value == null) {
            SQLiteStatement.b(valueIndex);
        } else {
            SQLiteStatement.c(valueIndex, value);
        }
        return valueIndex;
    }

    // Reads an entity from the current cursor row
    @Override
    public UserPreference p(Cursor cursor) {
        UserPreference userPreference = new UserPreference();
        // If the cursor lacks a column, getColumnIndex gives -1 and the field keeps whatever the
        // new object holds.
        int keyColumnIndex = cursor.getColumnIndex("key");
        if (-1 != keyColumnIndex) {
            userPreference.key = cursor.isNull(keyColumnIndex) ? null : cursor.getString(keyColumnIndex);
        }
        int valueColumnIndex = cursor.getColumnIndex("value");
        if (-1 != valueColumnIndex) {
            userPreference.value = cursor.isNull(valueColumnIndex) ? null : cursor.getString(valueColumnIndex);
        }
        // SQL NULLs come back as Java nulls, and the cursor is not advanced.
        return userPreference;
    }
}
