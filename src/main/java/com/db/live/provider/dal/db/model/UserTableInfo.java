/*
 * Maps the User entity to a table named User with 22 columns and reads rows back into it. The
 * binding methods walk the entity's fields in a fixed order and give each one the next parameter
 * index. Each returns the last index it used, so a caller can keep binding after it. The CREATE
 * TABLE text, the column registrations in o and the binding order list the columns in the same
 * sequence, with user_id first. The cursor reader works the other way: it looks up each column by
 * name, so a row that lacks some columns still yields an entity.
 */
package com.db.live.provider.dal.db.model;

import android.database.Cursor;

import com.wangjie.rapidorm.c.a.a_2;

public class UserTableInfo extends com.wangjie.rapidorm.c.a.b<User> {

    /**
     * Only the entity class is handed to the base class here; the table name and the column set
     * are filled in by o.
     */
    public UserTableInfo() {
        super(User.class);
    }

    /**
     * Binds all 22 fields, user_id first, starting one past the given index. With start 0 the
     * values land on indexes 1 through 22 and 22 is returned. Every field uses exactly one index
     * whether it is null or not, so the position of a later field never depends on an earlier
     * value.
     */
    @Override
    public int b(User entity, com.wangjie.rapidorm.c.d.c.b statement, int start) {
        // A null userid takes the b call instead of a but still gets its own index. Every nullable
        // field below splits the same way, using a for the Long and Integer fields and c for the
        // String ones.
        if (entity.userid == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.userid);
        }
        if (entity.utoken == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.utoken);
        }
        if (entity.unionId == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.unionId);
        }
        if (entity.nickName == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.nickName);
        }
        if (entity.avatarUrl == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.avatarUrl);
        }
        if (entity.mobile == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.mobile);
        }
        if (entity.sex == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.sex);
        }
        if (entity.description == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.description);
        }
        if (entity.city == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.city);
        }
        if (entity.province == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.province);
        }
        if (entity.country == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.country);
        }
        if (entity.regDate == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.regDate);
        }
        if (entity.img == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.img);
        }
        if (entity.name == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.name);
        }
        if (entity.deviceid == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.deviceid);
        }
        // With start 0, money takes index 16 and ctime index 17, between deviceid and type as in
        // the table definition.
        statement.a(++start, entity.money);
        statement.a(++start, entity.ctime);
        if (entity.type == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.type);
        }
        if (entity.invitecode == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.invitecode);
        }
        if (entity.state == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.state);
        }
        if (entity.wwfm == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.wwfm);
        }
        if (entity.wwnum == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.wwnum);
        }
        // Returns the last index written; a further parameter can go at the returned value plus
        // one.
        return start;
    }

    /**
     * Binds only userid, so it uses a single index: start 5 binds at 6 and returns 6.
     */
    @Override
    public int c(User entity, com.wangjie.rapidorm.c.d.c.b statement, int start) {
        if (entity.userid == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.userid);
        }
        return start;
    }

    /**
     * Uses the same sequence as b with userid dropped, so it binds 21 values: start 0 puts utoken
     * at 1 and wwnum at 21, and returns 21. Running d from 0 and then c from its result would put
     * userid at 22, after every other column.
     */
    @Override
    public int d(User entity, com.wangjie.rapidorm.c.d.c.b statement, int start) {
        if (entity.utoken == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.utoken);
        }
        if (entity.unionId == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.unionId);
        }
        if (entity.nickName == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.nickName);
        }
        if (entity.avatarUrl == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.avatarUrl);
        }
        if (entity.mobile == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.mobile);
        }
        if (entity.sex == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.sex);
        }
        if (entity.description == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.description);
        }
        if (entity.city == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.city);
        }
        if (entity.province == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.province);
        }
        if (entity.country == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.country);
        }
        if (entity.regDate == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.regDate);
        }
        if (entity.img == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.img);
        }
        if (entity.name == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.name);
        }
        if (entity.deviceid == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.deviceid);
        }
        statement.a(++start, entity.money);
        statement.a(++start, entity.ctime);
        if (entity.type == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.type);
        }
        if (entity.invitecode == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.invitecode);
        }
        if (entity.state == null) {
            statement.b(++start);
        } else {
            statement.c(++start, entity.state);
        }
        if (entity.wwfm == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.wwfm);
        }
        if (entity.wwnum == null) {
            statement.b(++start);
        } else {
            statement.a(++start, entity.wwnum);
        }
        return start;
    }

    /**
     * Builds the table's DDL and passes it to database.e. With ifNotExists true the text begins
     * CREATE TABLE IF NOT EXISTS `User`; otherwise it begins CREATE TABLE `User`. Any Exception
     * from the call goes to the caller.
     */
    @Override
    public void f(com.wangjie.rapidorm.c.d.a.b database, boolean ifNotExists) throws Exception {
        // The column order here is the order in which b binds and o registers. Adding, renaming or
        // moving a column means changing all three places, along with the name lookups in p.
        database.e("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") +
                '`' + "User" + '`' + " ( \n" +
                "`user_id` LONG PRIMARY KEY ,\n" +
                "`utoken` TEXT,\n" +
                "`union_id` TEXT,\n" +
                "`nick_name` TEXT,\n" +
                "`avatar_url` TEXT,\n" +
                "`mobile` TEXT,\n" +
                "`sex` INTEGER,\n" +
                "`description` TEXT,\n" +
                "`city` TEXT,\n" +
                "`province` TEXT,\n" +
                "`country` TEXT,\n" +
                "`reg_date` LONG,\n" +
                "`img` TEXT,\n" +
                "`name` TEXT,\n" +
                "`deviceid` TEXT,\n" +
                "`money` INTEGER,\n" +
                "`create_time` INTEGER,\n" +
                "`type` TEXT,\n" +
                "`invitecode` TEXT,\n" +
                "`state` TEXT,\n" +
                "`wwfm` INTEGER,\n" +
                "`wwnum` INTEGER" +
                ");");
    }

    /**
     * Reads the cursor's current row into a new User. The cursor is never moved here, so the
     * caller must position it first.
     */
    @Override
    public User p(Cursor cursor) {
        int index;
        User entity = new User();
        // getColumnIndex returns -1 when the result has no such column. A query that selects only
        // some columns therefore leaves the other fields as the fresh User had them, rather than
        // failing.
        if (-1 != (index = cursor.getColumnIndex("user_id"))) {
            // The value is checked with isNull before the getter, because Cursor leaves the
            // getter's result for NULL to the implementation. A stored NULL comes back as a Java
            // null, and every field below follows this pattern.
            entity.userid = cursor.isNull(index) ? null : cursor.getLong(index);
        }
        if (-1 != (index = cursor.getColumnIndex("utoken"))) {
            entity.utoken = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("union_id"))) {
            entity.unionId = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("nick_name"))) {
            entity.nickName = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("avatar_url"))) {
            entity.avatarUrl = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("mobile"))) {
            entity.mobile = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("sex"))) {
            entity.sex = cursor.isNull(index) ? null : cursor.getInt(index);
        }
        if (-1 != (index = cursor.getColumnIndex("description"))) {
            entity.description = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("city"))) {
            entity.city = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("province"))) {
            entity.province = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("country"))) {
            entity.country = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("reg_date"))) {
            // reg_date is read with getLong, matching user_id. The INTEGER columns such as sex,
            // money and create_time are read with getInt.
            entity.regDate = cursor.isNull(index) ? null : cursor.getLong(index);
        }
        if (-1 != (index = cursor.getColumnIndex("img"))) {
            entity.img = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("name"))) {
            entity.name = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("deviceid"))) {
            entity.deviceid = cursor.isNull(index) ? null : cursor.getString(index);
        }
        // money and create_time use the same isNull check as the other fields, so a NULL in the
        // row becomes a null field.
        if (-1 != (index = cursor.getColumnIndex("money"))) {
            entity.money = cursor.isNull(index) ? null : cursor.getInt(index);
        }
        if (-1 != (index = cursor.getColumnIndex("create_time"))) {
            entity.ctime = cursor.isNull(index) ? null : cursor.getInt(index);
        }
        if (-1 != (index = cursor.getColumnIndex("type"))) {
            entity.type = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("invitecode"))) {
            entity.invitecode = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("state"))) {
            entity.state = cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (-1 != (index = cursor.getColumnIndex("wwfm"))) {
            entity.wwfm = cursor.isNull(index) ? null : cursor.getInt(index);
        }
        if (-1 != (index = cursor.getColumnIndex("wwnum"))) {
            entity.wwnum = cursor.isNull(index) ? null : cursor.getInt(index);
        }
        // Every field whose column appeared in the cursor has been set by this point, even if its
        // value was null.
        return entity;
    }

    /**
     * Fills the inherited fields with this table's metadata. a gets the table name. For each of
     * the 22 columns, the a_2 value returned by e is appended to c, stored in d under the Java
     * field name, and added to either e or f.
     */
    @Override
    protected void o() {
        a = "User";

        // The eighth boolean is true only for this column, which is also the one the CREATE TABLE
        // marks PRIMARY KEY. The last argument repeats the SQL type written in that DDL.
        a_2 column0 = e("user_id", false, false, "", false, false, false, true, "LONG");
        c.add(column0);
        // The keys in d are the entity's field names, not the SQL names. Here userid maps to
        // user_id, and further down ctime maps to create_time.
        d.put("userid", column0);
        // user_id is the only column added to e, and the other 21 all go to f. This is the same
        // split as between c, which binds userid alone, and d, which binds the rest.
        e.add(column0);

        a_2 column1 = e("utoken", false, false, "", false, false, false, false, "TEXT");
        c.add(column1);
        d.put("utoken", column1);
        // From here on each non-key column follows the same three steps. The order of the calls to
        // c.add matches the binding order in b.
        f.add(column1);

        a_2 column2 = e("union_id", false, false, "", false, false, false, false, "TEXT");
        c.add(column2);
        d.put("unionId", column2);
        f.add(column2);

        a_2 column3 = e("nick_name", false, false, "", false, false, false, false, "TEXT");
        c.add(column3);
        d.put("nickName", column3);
        f.add(column3);

        a_2 column4 = e("avatar_url", false, false, "", false, false, false, false, "TEXT");
        c.add(column4);
        d.put("avatarUrl", column4);
        f.add(column4);

        a_2 column5 = e("mobile", false, false, "", false, false, false, false, "TEXT");
        c.add(column5);
        d.put("mobile", column5);
        f.add(column5);

        a_2 column6 = e("sex", false, false, "", false, false, false, false, "INTEGER");
        c.add(column6);
        d.put("sex", column6);
        f.add(column6);

        a_2 column7 = e("description", false, false, "", false, false, false, false, "TEXT");
        c.add(column7);
        d.put("description", column7);
        f.add(column7);

        a_2 column8 = e("city", false, false, "", false, false, false, false, "TEXT");
        c.add(column8);
        d.put("city", column8);
        f.add(column8);

        a_2 column9 = e("province", false, false, "", false, false, false, false, "TEXT");
        c.add(column9);
        d.put("province", column9);
        f.add(column9);

        a_2 column10 = e("country", false, false, "", false, false, false, false, "TEXT");
        c.add(column10);
        d.put("country", column10);
        f.add(column10);

        // reg_date is registered as LONG, the same type given to user_id, while the numeric fields
        // after it are INTEGER.
        a_2 column11 = e("reg_date", false, false, "", false, false, false, false, "LONG");
        c.add(column11);
        d.put("regDate", column11);
        f.add(column11);

        a_2 column12 = e("img", false, false, "", false, false, false, false, "TEXT");
        c.add(column12);
        d.put("img", column12);
        f.add(column12);

        a_2 column13 = e("name", false, false, "", false, false, false, false, "TEXT");
        c.add(column13);
        d.put("name", column13);
        f.add(column13);

        a_2 column14 = e("deviceid", false, false, "", false, false, false, false, "TEXT");
        c.add(column14);
        d.put("deviceid", column14);
        f.add(column14);

        a_2 column15 = e("money", false, false, "", false, false, false, false, "INTEGER");
        c.add(column15);
        d.put("money", column15);
        f.add(column15);

        // The SQL name create_time differs from the key ctime used in d. p reads the value back by
        // the SQL name.
        a_2 column16 = e("create_time", false, false, "", false, false, false, false, "INTEGER");
        c.add(column16);
        d.put("ctime", column16);
        f.add(column16);

        a_2 column17 = e("type", false, false, "", false, false, false, false, "TEXT");
        c.add(column17);
        d.put("type", column17);
        f.add(column17);

        a_2 column18 = e("invitecode", false, false, "", false, false, false, false, "TEXT");
        c.add(column18);
        d.put("invitecode", column18);
        f.add(column18);

        a_2 column19 = e("state", false, false, "", false, false, false, false, "TEXT");
        c.add(column19);
        d.put("state", column19);
        f.add(column19);

        a_2 column20 = e("wwfm", false, false, "", false, false, false, false, "INTEGER");
        c.add(column20);
        d.put("wwfm", column20);
        f.add(column20);

        // This is the last registration: wwnum becomes the 22nd entry in c, matching the final
        // value that b and d bind.
        a_2 column21 = e("wwnum", false, false, "", false, false, false, false, "INTEGER");
        c.add(column21);
        d.put("wwnum", column21);
        f.add(column21);
    }

}
