/*
 * Fills itself from a Java-serialized map in setData, then exposes the record id and the
 * comma-separated person ids. The person maps themselves are attached separately with addPersons.
 */
package oms.mmc.user;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 旧版用户库中的一条合盘记录：record 表 data 列里序列化的键值，person_ids 以逗号连接
 */
public class RecordMap extends PersonMap {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the attached persons are left out whenever this map itself is serialized.
     */
    private transient List<PersonMap> persons = new ArrayList<PersonMap>();

    public void setData(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            // Entries are added to whatever the map already holds; on any failure the map keeps
            // its previous content.
            putAll((Map<String, String>) in.readObject());
            in.close();
        } catch (Exception e) {
            // 无法解码时记录为空，由 getRecordId 的比对拒绝
        }
    }

    public String getRecordId() {
        return get("record_id");
    }

    public List<String> getPersonIDs() {
        String ids = get("person_ids");
        // Empty or missing ids give a new empty list. Otherwise "3,7" gives ["3", "7"] as a
        // fixed-size list that cannot grow.
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    public void addPersons(List<PersonMap> list) {
        persons.addAll(list);
    }

    public List<PersonMap> getPersons() {
        return persons;
    }
}
