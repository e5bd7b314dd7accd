/*
 * Reads the old record table for the version-1 migration and keeps only records that pass three
 * checks. The blob must match its stored digest, the id decoded from it must match the row's own
 * id, and every listed person must exist in the person table. parseRecord applies the checks in
 * that order and returns null at the first failure; loadRecords keeps the non-null results.
 */
package oms.mmc.web.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.user.PersonMap;
import oms.mmc.user.RecordMap;
import oms.mmc.user.UserDataContract;
import oms.mmc.util.FileUtils;

/**
 * 历史档案加载器。
 * 从 record 与 person 表中加载并校验档案数据。
 */
public final class RecordLoader {

    public static List<RecordMap> loadRecords(SQLiteDatabase db) {
        List<RecordMap> result = new ArrayList<RecordMap>();
        // Every record row is scanned, and an empty table returns an empty list.
        Cursor cursor = db.query("record", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                RecordMap map = parseRecord(db, cursor);
                if (map != null) {
                    result.add(map);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return result;
    }

    private static RecordMap parseRecord(SQLiteDatabase db, Cursor cursor) {
        // Columns are read by position: index 1 is compared with the decoded record id, index 4 is
        // the data blob and index 5 is its stored digest.
        String id = cursor.getString(1);
        byte[] data = cursor.getBlob(4);
        String targetDigest = cursor.getString(5);

        // 验证数据完整性
        String digest = UserDataContract.digest(data);
        // A missing digest on either side, or any mismatch, drops the record before its blob is
        // decoded.
        if (FileUtils.isEmpty(digest) || FileUtils.isEmpty(targetDigest) || !digest.equals(targetDigest)) {
            return null;
        }

        RecordMap recordMap = new RecordMap();
        recordMap.setData(data);

        // A row whose blob decodes to a different id is rejected.
        if (!id.equals(recordMap.getRecordId())) {
            return null;
        }

        // 加载关联的 PersonMap
        List<String> personIds = recordMap.getPersonIDs();
        List<PersonMap> persons = new ArrayList<PersonMap>();
        for (String pid : personIds) {
            PersonMap person = null;
            // Only the first person row with that id is used. A missing or unreadable person drops
            // the whole record, not just that person.
            Cursor personCursor = db.query("person", null, "person_id=?", new String[]{pid}, null, null, null);
            if (personCursor.moveToFirst()) {
                person = UserDataContract.fromCursor(personCursor);
                personCursor.close();
            } else {
                personCursor.close();
            }
            if (person == null) {
                return null;
            }
            persons.add(person);
        }

        recordMap.addPersons(persons);
        return recordMap;
    }
}
