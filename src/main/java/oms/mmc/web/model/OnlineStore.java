/*
 * Holds the single shared handle on the order database and provides writes to and queries on
 * new_online. getInstance builds one instance on first use, and its constructor opens the database
 * through OnlineDatabaseHelper, so any creation or migration runs then. saveOrder (from a JSON
 * string) and insertUserModels (from models, also used during migration) add rows keyed by
 * orderId, ignoring an id that is already stored. queryOrderList reads rows back as JSON and
 * getOnlineData reads one back as a UserModel.
 */
package oms.mmc.web.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上测算数据存储管理器。
 * 负责 new_online 表的写入与查询。
 */
public final class OnlineStore {

    /**
     * volatile makes sure the unsynchronized null check in getInstance sees a fully built instance
     * once another thread has published it.
     */
    private static volatile OnlineStore instance;
    private static final byte[] instanceLock = new byte[0];
    private static final byte[] writeLock = new byte[0];

    private Context context;
    public SQLiteDatabase database;
    private OnlineDatabaseHelper helper;

    /**
     * Only the application context is kept, not the context the caller passed. getWritableDatabase
     * here triggers onCreate or onUpgrade before the instance is returned.
     */
    private OnlineStore(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new OnlineDatabaseHelper(this.context);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from building two stores. Later calls ignore
     * their context argument.
     */
    public static OnlineStore getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new OnlineStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes each model as a row of new_online inside one transaction. A model without an orderId,
     * or whose orderId already has a row, is skipped, so calling this again with the same models
     * adds nothing.
     */
    public static synchronized void insertUserModels(SQLiteDatabase db, List<UserModel> models) {
        // All rows from one call share a transaction. If any step throws, the exception is
        // printed, the transaction ends without being marked successful, and none of the rows
        // written by this call are kept.
        db.beginTransaction();
        try {
            for (UserModel model : models) {
                if (TextUtils.isEmpty(model.orderId)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("userType", model.userType);
                if (!TextUtils.isEmpty(model.name)) {
                    values.put("name", model.name);
                }
                if (!TextUtils.isEmpty(model.familyName)) {
                    values.put("familyName", model.familyName);
                }
                // Empty strings and non-positive dates are left out so the table defaults apply.
                // gender and the three hour flags are always written.
                if (model.birthday > 0) {
                    values.put("birthday", model.birthday);
                }
                values.put("gender", model.gender);
                if (!TextUtils.isEmpty(model.email)) {
                    values.put("email", model.email);
                }
                if (!TextUtils.isEmpty(model.orderId)) {
                    values.put("orderId", model.orderId);
                }
                if (!TextUtils.isEmpty(model.cesuanName)) {
                    values.put("cesuanName", model.cesuanName);
                }
                if (!TextUtils.isEmpty(model.maleName)) {
                    values.put("maleName", model.maleName);
                }
                if (model.maleBirthday > 0) {
                    values.put("maleBirthday", model.maleBirthday);
                }
                if (!TextUtils.isEmpty(model.femaleName)) {
                    values.put("femaleName", model.femaleName);
                }
                if (model.femaleBirthday > 0) {
                    values.put("femaleBirthday", model.femaleBirthday);
                }
                values.put("isUnHour", model.isUnHour);
                values.put("maleIsUnHour", model.maleIsUnHour);
                values.put("femaleIsUnHour", model.femaleIsUnHour);
                if (!TextUtils.isEmpty(model.cesuanType)) {
                    values.put("cesuanType", model.cesuanType);
                }
                // Checks for a duplicate by orderId.
                Cursor cursor = db.query("new_online", null, "orderId=?", new String[]{model.orderId}, null, null, null);
                boolean exists = cursor.moveToNext();
                cursor.close();
                if (!exists && values.size() > 0) {
                    db.insert("new_online", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops the first three named tables, each only if it exists; callers must pass at least three
     * names.
     */
    public static void dropTables(SQLiteDatabase db, String... tables) {
        for (int i = 0; i < 3; i++) {
            db.execSQL("DROP TABLE IF EXISTS " + tables[i]);
        }
    }

    /**
     * The filter always includes userType, plus whichever of cesuanName and cesuanType is
     * non-empty. For example, (1, "hehun_default", null) queries "userType=? and cesuanName=?"
     * with ["1", "hehun_default"].
     */
    public final JSONObject queryOrderList(int userType, String cesuanName, String cesuanType) {
        JSONObject result = new JSONObject();
        String where;
        String[] args;
        if (!TextUtils.isEmpty(cesuanName) && !TextUtils.isEmpty(cesuanType)) {
            where = "userType=? and cesuanName=? and cesuanType=?";
            args = new String[]{String.valueOf(userType), cesuanName, cesuanType};
        } else if (!TextUtils.isEmpty(cesuanName)) {
            where = "userType=? and cesuanName=?";
            args = new String[]{String.valueOf(userType), cesuanName};
        } else if (!TextUtils.isEmpty(cesuanType)) {
            where = "userType=? and cesuanType=?";
            args = new String[]{String.valueOf(userType), cesuanType};
        } else {
            where = "userType=?";
            args = new String[]{String.valueOf(userType)};
        }
        // A null column list selects every column in table order, which OnlineRecordMapper.toJson
        // relies on for its positional reads.
        Cursor cursor = this.database.query("new_online", null, where, args, null, null, null);
        JSONArray array = new JSONArray();
        // Rows that toJson rejects are left out, so the list can be shorter than the number of
        // matches; no matches give an empty list.
        while (cursor.moveToNext()) {
            JSONObject json = OnlineRecordMapper.toJson(cursor);
            if (json != null) {
                array.put(json);
            }
        }
        try {
            // The result is always an object with one "list" key, and the cursor is closed here
            // even if the put fails.
            result.put("list", array);
        } catch (JSONException e) {
            // ignore
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 按订单号取出保存的订单，没有时返回 null
     */
    public final UserModel getOnlineData(String orderId) {
        // Unlike toJson, this reads columns by name, so it does not depend on column order, and
        // only the first row for the id is used. Null text columns come back as null and null
        // integer columns as 0.
        Cursor cursor = this.database.query("new_online", null, "orderId=?", new String[]{orderId}, null, null, null);
        UserModel model = null;
        if (cursor.moveToFirst()) {
            model = new UserModel();
            model.userType = cursor.getInt(cursor.getColumnIndex("userType"));
            model.name = cursor.getString(cursor.getColumnIndex("name"));
            model.familyName = cursor.getString(cursor.getColumnIndex("familyName"));
            model.birthday = cursor.getLong(cursor.getColumnIndex("birthday"));
            model.gender = cursor.getInt(cursor.getColumnIndex("gender"));
            model.email = cursor.getString(cursor.getColumnIndex("email"));
            model.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
            model.cesuanName = cursor.getString(cursor.getColumnIndex("cesuanName"));
            model.maleName = cursor.getString(cursor.getColumnIndex("maleName"));
            model.maleBirthday = cursor.getLong(cursor.getColumnIndex("maleBirthday"));
            model.femaleName = cursor.getString(cursor.getColumnIndex("femaleName"));
            model.femaleBirthday = cursor.getLong(cursor.getColumnIndex("femaleBirthday"));
            model.isUnHour = cursor.getInt(cursor.getColumnIndex("isUnHour"));
            model.maleIsUnHour = cursor.getInt(cursor.getColumnIndex("maleIsUnHour"));
            model.femaleIsUnHour = cursor.getInt(cursor.getColumnIndex("femaleIsUnHour"));
            model.cesuanType = cursor.getString(cursor.getColumnIndex("cesuanType"));
        }
        cursor.close();
        return model;
    }

    /**
     * Stores one order given as a JSON string and leaves any existing row with the same orderId
     * unchanged. Empty input, unparsable JSON, a missing orderId or a failed conversion all return
     * without writing and without reporting.
     */
    public final synchronized void saveOrder(String orderJson) {
        if (TextUtils.isEmpty(orderJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(orderJson);
            String orderId = json.getString("orderId");
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            Cursor cursor = this.database.query("new_online", null, "orderId=?", new String[]{orderId}, null, null, null);
            // The duplicate check runs before conversion, so for an id already stored the JSON is
            // never converted.
            boolean exists = cursor.moveToNext();
            cursor.close();
            if (!exists) {
                ContentValues values = OnlineRecordMapper.toContentValues(json);
                if (values != null && values.size() > 0) {
                    this.database.insert("new_online", null, values);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
