/*
 * Opens the version-2 SQLite file that holds the new_online order table, and either creates it
 * fresh or migrates a version-1 database into it. onCreate goes through onUpgrade with old version
 * 0, so both paths share createOnlineTable. A version-1 upgrade reads every person row and every
 * record that RecordLoader accepts, and turns each stored order id into a UserModel. It writes
 * those models with OnlineStore.insertUserModels and then drops the three old tables. The column
 * order created here is the order OnlineRecordMapper.toJson reads by position, so new columns can
 * only go at the end.
 */
package oms.mmc.web.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.user.PersonMap;
import oms.mmc.user.RecordMap;
import oms.mmc.user.UserDataContract;

/**
 * 线上测算订单数据库。
 * 管理 new_online 表的创建、升级和 v1 历史数据迁移。
 */
public final class OnlineDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares the version passed here, 2, with the version on disk to choose
     * between onCreate and onUpgrade. Raising it without a matching branch in onUpgrade would
     * leave the table untouched.
     */
    public OnlineDatabaseHelper(Context context) {
        super(context, "com_velviria_online.dat", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A new database is treated as an upgrade from version 0, which only creates the table and
        // migrates nothing.
        onUpgrade(db, 0, 2);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only old versions 0 and 1 have branches; any other old version leaves the database as it
        // is.
        if (oldVersion == 0) {
            createOnlineTable(db);
        } else if (oldVersion == 1) {
            // The table is created before the migration so the inserts below have a target. IF NOT
            // EXISTS makes this harmless if the table is already there.
            createOnlineTable(db);
            // v1 → v2: 从旧 person/record 表迁移到新 new_online 表
            List<PersonMap> personMaps = new ArrayList<PersonMap>();
            // Every column of every person row is read. UserDataContract.fromCursor builds a
            // PersonMap from the current row, and rows it returns null for are skipped.
            Cursor cursor = db.query("person", null, null, null, null, null, null);
            // If moveToFirst returns false the table is empty and the loop is skipped; the cursor
            // is closed either way below.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PersonMap map = UserDataContract.fromCursor(cursor);
                    if (map != null) {
                        personMaps.add(map);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            List<UserModel> userModels = new ArrayList<UserModel>();
            for (PersonMap map : personMaps) {
                UserModel userModel = new UserModel();
                // userType 0 marks a single-person order. Only the fields shared by all of this
                // person's orders are set on this template.
                userModel.userType = 0;
                userModel.name = map.getName();
                userModel.gender = map.getGender();
                // The old store keeps milliseconds and new_online keeps seconds, so 1600000000000
                // becomes 1600000000 and any remainder is truncated.
                userModel.birthday = map.getDateTime() / 1000L;
                // The boolean flag becomes the 0/1 integer stored in isUnHour.
                userModel.isUnHour = map.getBoolean("isWeiZhi") ? 1 : 0;
                // Each of these keys holds at most one order id for the person. A null or empty
                // value means no row is written for that kind.
                String baziJinPi = map.getString("ONLINE_BAZI_JINPI", null);
                String zeYe = map.getString("ONLINE_QIUZHI_BAODIAN", null);
                String lunHuiShu = map.getString("ONLINE_ZHUANSHI_SHU", null);
                String xiangPi = map.getString("ONLINE_XINGMING_MINGYUN", null);
                String ganQing = map.getString("ONLINE_YINYUAN_CESHI", null);
                String touShi = map.getString("ONLINE_WEILAI_HUNYIN", null);
                String baZi = map.getString("ONLINE_SHINIAN_DAYUN", null);
                String liunian = map.getString("ONLINE_LIUNIAN", null);
                String jiuxing = map.getString("ONLINE_JIUXING", null);
                String baobei = map.getString("ONLINE_XINGDONG_BAOBEI", null);
                // Each non-empty id gets its own copy of the template with that id and a fixed
                // cesuanName label, so one person can yield several rows. For example, ids under
                // ONLINE_BAZI_JINPI and ONLINE_LIUNIAN give two rows, labelled bazijingpi_default
                // and liunian_default.
                if (!TextUtils.isEmpty(baziJinPi)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = baziJinPi;
                    um.cesuanName = "bazijingpi_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(zeYe)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = zeYe;
                    um.cesuanName = "zeye_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(lunHuiShu)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = lunHuiShu;
                    um.cesuanName = "lunhuishu_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(xiangPi)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = xiangPi;
                    um.cesuanName = "xiangpi_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(ganQing)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = ganQing;
                    um.cesuanName = "ganqingyunshi_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(touShi)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = touShi;
                    um.cesuanName = "toushihunyin_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(baZi)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = baZi;
                    um.cesuanName = "baziyunshi_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(liunian)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = liunian;
                    um.cesuanName = "liunian_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(jiuxing)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = jiuxing;
                    um.cesuanName = "jiuxing_default";
                    userModels.add(um);
                }
                if (!TextUtils.isEmpty(baobei)) {
                    UserModel um = new UserModel(userModel.userType, userModel.name, userModel.birthday, userModel.gender, userModel.isUnHour);
                    um.orderId = baobei;
                    um.cesuanName = "xindongbaobei_default";
                    userModels.add(um);
                }
            }
            // v1 合盘数据迁移
            List<RecordMap> records = RecordLoader.loadRecords(db);
            // Pair orders come from records. RecordLoader has already dropped records that fail
            // its digest or id check, and records whose persons cannot all be found.
            for (RecordMap recordMap : records) {
                PersonMap maleMap = null;
                PersonMap femaleMap = null;
                List<PersonMap> pairs = recordMap.getPersons();
                for (PersonMap p : pairs) {
                    // Gender 0 is taken as the female side and any other value as the male side.
                    // If a record lists two people of the same gender, the later one overwrites
                    // the earlier and the other side stays null.
                    if (p.getGender() == 0) {
                        femaleMap = p;
                    } else {
                        maleMap = p;
                    }
                }
                // A record without both a male and a female person is skipped entirely.
                if (maleMap == null || femaleMap == null) {
                    continue;
                }
                UserModel userModel = new UserModel();
                // userType 1 marks a pair order. Both birthdays get the same
                // milliseconds-to-seconds division as single orders.
                userModel.userType = 1;
                userModel.maleName = maleMap.getName();
                userModel.femaleName = femaleMap.getName();
                userModel.maleBirthday = maleMap.getDateTime() / 1000L;
                userModel.femaleBirthday = femaleMap.getDateTime() / 1000L;
                boolean isBoyWeiZhi = maleMap.getBoolean("isWeiZhi");
                boolean isGirlWeiZhi = femaleMap.getBoolean("isWeiZhi");
                userModel.maleIsUnHour = isBoyWeiZhi ? 1 : 0;
                userModel.femaleIsUnHour = isGirlWeiZhi ? 1 : 0;
                String heHun = recordMap.getString("ONLINE_BZAI_HEHUN", null);
                // Only one id per record is migrated, and a record with no id under this key adds
                // nothing.
                if (!TextUtils.isEmpty(heHun)) {
                    userModel.orderId = heHun;
                    userModel.cesuanName = "hehun_default";
                    userModels.add(userModel);
                }
            }
            // 插入迁移后的数据并删除旧表
            OnlineStore.insertUserModels(db, userModels);
            // The old tables are dropped only after the inserts; dropTables reads exactly three
            // names.
            OnlineStore.dropTables(db, "ordermap", "record", "person");
        }
    }

    /**
     * Builds the single CREATE TABLE statement. When an insert leaves a column out, the DEFAULT 0
     * columns read back as 0 and the TEXT columns read back as null.
     */
    private static void createOnlineTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("new_online");
        sb.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("userType INTEGER DEFAULT 0,");
        sb.append("name TEXT,");
        sb.append("familyName TEXT,");
        sb.append("birthday INTEGER DEFAULT 0,");
        sb.append("gender INTEGER DEFAULT 0,");
        sb.append("email TEXT,");
        sb.append("orderId TEXT,");
        sb.append("cesuanName TEXT,");
        sb.append("maleName TEXT,");
        sb.append("maleBirthday INTEGER DEFAULT 0,");
        sb.append("femaleName TEXT,");
        sb.append("femaleBirthday INTEGER DEFAULT 0,");
        sb.append("isUnHour INTEGER DEFAULT 0,");
        sb.append("maleIsUnHour INTEGER DEFAULT 0,");
        sb.append("femaleIsUnHour INTEGER DEFAULT 0,");
        sb.append("cesuanType TEXT);");
        db.execSQL(sb.toString());
    }
}
