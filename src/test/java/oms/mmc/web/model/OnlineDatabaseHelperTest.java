package oms.mmc.web.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import oms.mmc.codec.ByteCodec;
import oms.mmc.user.PersonMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineDatabaseHelperTest {

    /**
     * Java serialization, the form the version-1 data column holds.
     */
    private static byte[] serialize(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * extra holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static void addPerson(SQLiteDatabase db, String id, String name, int gender, String... extra) throws Exception {
        PersonMap person = new PersonMap();
        person.put("name", name);
        person.put("gender", String.valueOf(gender));
        // Milliseconds; the migrated birthday is in seconds, 631152000.
        person.put("datetime", "631152000000");
        person.put("isWeiZhi", "true");
        for (int i = 0; i < extra.length; i += 2) {
            person.put(extra[i], extra[i + 1]);
        }
        byte[] data = serialize(person);
        ContentValues values = new ContentValues();
        values.put("person_id", id);
        values.put("data", data);
        // The fingerprint is taken over exactly the bytes stored in data.
        values.put("data_fp", ByteCodec.digest(data));
        db.insert("person", null, values);
    }

    /**
     * person_ids lists person ids joined by commas; the order id sits under ONLINE_BZAI_HEHUN.
     */
    private static void addRecord(SQLiteDatabase db, String id, String personIds, String orderId) throws Exception {
        HashMap<String, String> record = new HashMap<String, String>();
        record.put("record_id", id);
        record.put("person_ids", personIds);
        record.put("ONLINE_BZAI_HEHUN", orderId);
        byte[] data = serialize(record);
        db.execSQL("INSERT INTO record (record_id, record_ut, record_ct, data, data_fp) VALUES (?, 0, 0, ?, ?)",
                new Object[]{id, data, ByteCodec.digest(data)});
    }

    @Test
    public void versionOneRowsMoveIntoNewOnline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The helper must open this same file for the upgrade to see these tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("com_velviria_online.dat"), null);
        old.execSQL("CREATE TABLE person (_id INTEGER PRIMARY KEY, person_id TEXT, data BLOB, data_fp TEXT)");
        old.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY, record_id TEXT, record_ut INTEGER, record_ct INTEGER, data BLOB, data_fp TEXT)");
        // Left empty; it exists only so its removal can be checked below.
        old.execSQL("CREATE TABLE ordermap (_id INTEGER PRIMARY KEY)");
        addPerson(old, "a", "张三", 1, "ONLINE_BAZI_JINPI", "order-bazi");
        addPerson(old, "b", "李四", 0);
        // 只有一个人的合盘记录在前：跳过它，后面的照常迁移
        addRecord(old, "r1", "a", "order-single");
        addRecord(old, "r2", "a,b", "order-hehun");
        // Version 1 makes the helper upgrade on open; it should end at version 2.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new OnlineDatabaseHelper(context).getWritableDatabase();
        // Sorting by orderId puts order-bazi before order-hehun.
        Cursor cursor = db.query("new_online", new String[]{"orderId", "cesuanName", "userType", "name", "maleName", "femaleName", "birthday"},
                null, null, null, null, "orderId");
        // Two rows: a's bazi order and record r2; r1 is skipped for naming one person, and b has
        // no order of its own.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("order-bazi", cursor.getString(0));
        assertEquals("bazijingpi_default", cursor.getString(1));
        assertEquals(0, cursor.getInt(2));
        assertEquals("张三", cursor.getString(3));
        assertEquals(631152000L, cursor.getLong(6));
        cursor.moveToNext();
        assertEquals("order-hehun", cursor.getString(0));
        assertEquals("hehun_default", cursor.getString(1));
        assertEquals(1, cursor.getInt(2));
        assertEquals("张三", cursor.getString(4));
        assertEquals("李四", cursor.getString(5));
        cursor.close();

        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('person','record','ordermap')", null);
        // All three version-1 tables are dropped.
        assertFalse(tables.moveToFirst());
        tables.close();
        assertEquals(2, db.getVersion());
        db.close();
    }

    @Test
    public void modelWithoutOrderIdIsSkippedAndTheOthersAreWritten() {
        SQLiteDatabase db = new OnlineDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        UserModel noOrder = new UserModel(0, "王五", 631152000L, 1, 0);
        UserModel order = new UserModel(0, "张三", 631152000L, 1, 0);
        order.orderId = "o-1";
        order.cesuanName = "bazijingpi_default";
        // noOrder has no orderId and is skipped; the call still commits o-1.
        OnlineStore.insertUserModels(db, Arrays.asList(noOrder, order));

        // The call must end its transaction even when it skips a model.
        assertFalse(db.inTransaction());
        Cursor cursor = db.query("new_online", new String[]{"orderId"}, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("o-1", cursor.getString(0));
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }
}
