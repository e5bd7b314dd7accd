/*
 * Defines the content URIs, URI match codes and column projection maps for the person and record
 * tables of a user-data provider, and turns a cursor row back into a PersonMap. A row is accepted
 * only when the digest of its serialized "data" blob equals the fingerprint stored in "data_fp".
 * The blob is then read with Java object serialization. Each failure on that path is logged and
 * yields null rather than an exception.
 */
package oms.mmc.user;

import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

import oms.mmc.codec.ByteCodec;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.FileUtils;

public final class UserDataContract {

	/**
	 * Maps provider URIs to the int codes below; any URI that was not registered matches as
	 * UriMatcher.NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;

	// personuri
	public static final Uri PERSON_URI = Uri.parse("content://oms.mmc.database.user.provider/person");
	// recorduri
	public static final Uri RECORD_URI = Uri.parse("content://oms.mmc.database.user.provider/record");

	// useruri
	public static final Uri USER_URI = Uri.parse("content://oms.mmc.database.user.provider/user");

	// system
	private static final int SYSTEM_ALL = 0;
	private static final int SYSTEM_ONE = 1;
	private static final int SYSTEM_MALE = 2;
	private static final int SYSTEM_FEMALE = 3;

	// record
	private static final int RECORD_ALL = 4;
	private static final int RECORD_ONE = 5;

	/**
	 * Projection maps in which each exposed column name maps to itself.
	 */
	private static final HashMap<String, String> personColumns;
	private static final HashMap<String, String> recordColumns;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// system conns
		uriMatcher.addURI("oms.mmc.database.user.provider", "person", SYSTEM_ALL);
		uriMatcher.addURI("oms.mmc.database.user.provider", "person/*", SYSTEM_ONE);

		uriMatcher.addURI("oms.mmc.database.user.provider", "person/male", SYSTEM_MALE);
		uriMatcher.addURI("oms.mmc.database.user.provider", "person/female", SYSTEM_FEMALE);

		// record conns
		uriMatcher.addURI("oms.mmc.database.user.provider", "record", RECORD_ALL);
		uriMatcher.addURI("oms.mmc.database.user.provider", "record/*", RECORD_ONE);
	}

	static {

		personColumns = new HashMap<String, String>();
		personColumns.put("person_id", "person_id");
		personColumns.put("data", "data");
		personColumns.put("date", "date");
		personColumns.put("data_fp", "data_fp");
		personColumns.put("version", "version");

		personColumns.put("name", "name");
		personColumns.put("type", "type");
		personColumns.put("gender", "gender");
		personColumns.put("appid", "appid");

		personColumns.put("person_ut", "person_ut");
		personColumns.put("person_ct", "person_ct");

		recordColumns = new HashMap<String, String>();
		recordColumns.put("record_id", "record_id");
		recordColumns.put("record_ut", "record_ut");
		recordColumns.put("record_ct", "record_ct");
		// Record queries also expose every person column, so the record map is a superset of the
		// person map.
		recordColumns.putAll(personColumns);
	}



	private static UserDataContract instance = null;



	/**
	 * Returns the ByteCodec digest of the bytes, or null when that call throws IOException;
	 * callers must treat null as a failed check.
	 */
	public static String digest(byte[] data) {
		String dig = null;
		try {
			dig = ByteCodec.digest(data);
		} catch (IOException e) {
			DebugConfig.logException(e.getMessage(), e);
		}
		return dig;
	}

	/**
	 * Reads the serialized person from the cursor row after checking it against its stored fingerprint.
	 */
	public static PersonMap fromCursor(Cursor c) {
		byte[] b = c.getBlob(c.getColumnIndex("data"));
		String fp = c.getString(c.getColumnIndex("data_fp"));
		String dig = digest(b);
		// The recomputed digest and the stored fingerprint must both be non-empty and equal, so a
		// null digest from digest() always rejects the row.
		if (!FileUtils.isEmpty(fp) && !FileUtils.isEmpty(dig) && fp.equals(dig)) {
			return deserialize(b);
		} else {
			DebugConfig.logMessage("数据检验失败:db data:" + dig + "  data:" + fp);
		}
		return null;
	}

	private static PersonMap deserialize(byte[] data) {
		PersonMap item = null;

		ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
		try {
			ObjectInputStream objIn = new ObjectInputStream(byteIn);
			Object obj = objIn.readObject();

			// A stream holding a null reference or an object of another class gives null, the same
			// as a read failure.
			if (obj == null) {
				return null;
			}
			if (!(obj instanceof PersonMap)) {
				return null;
			}
			item = (PersonMap) obj;
		} catch (StreamCorruptedException e) {
			DebugConfig.logException(e.getMessage(), e);
		} catch (IOException e) {
			DebugConfig.logException(e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			DebugConfig.logException(e.getMessage(), e);
		}

		return item;
	}
}
