/*
 * Wraps a SQLite city database that ships as the raw resource citys and is copied into the app's
 * data directory on first open. open() must run before any query or write, because every method
 * uses the database field it sets. Query methods return open Cursors that the caller must close,
 * except countCitiesByType, which closes its own. Each write method closes the database when it is
 * done, so open() is needed again before further use.
 */
package cn.zenmelia.weather.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.zenmelia.weather.R;

public class WeatherDatabase extends SQLiteOpenHelper {

	/**
	 * getDataDirectory() is normally "/data", which gives "/data/data/cn.zenmelia.weather".
	 */
	public static final String DATABASE_DIR = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/cn.zenmelia.weather";
	/**
	 * Null until open() runs, and still null if opening failed.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Copy chunk size: 0x61a80 is 400000 bytes. It sets how much is read per step, not a limit on
	 * file size.
	 */
	private final int bufferSize = 0x61a80;

	public WeatherDatabase(Context context) {
		// The superclass gets the name "dict" and version 1, but all queries here use the file
		// that open() opens.
		super(context, "dict", null, 1);
		this.context = context;
	}

	// Copies the bundled database on first use, then opens it
	private SQLiteDatabase openOrCopyDatabase(String databasePath) {
		SQLiteDatabase db = null;
		try {
			File file = new File(databasePath);
			// The copy only happens when the file is missing, so an existing install keeps its old
			// file even if R.raw.citys changes. It is written beside the file and renamed once
			// complete, so an interrupted copy is made again on the next open.
			if (!file.exists()) {
				byte[] buffer = new byte[bufferSize];	
				File partial = new File(databasePath + ".tmp");
				try (InputStream is = context.getResources().openRawResource(
						R.raw.citys);
						FileOutputStream fos = new FileOutputStream(partial)) {
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				partial.renameTo(file);
			} 
			// If the file is still missing at this point, openOrCreateDatabase creates an empty
			// database at this path.
			db = SQLiteDatabase.openOrCreateDatabase(databasePath,null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return db;
	}

	public void open() {
		// The full path is DATABASE_DIR plus "/citys.sqlite", the target of the first-run copy.
		String databaseFilename = DATABASE_DIR + "/" + "citys.sqlite";
		database = openOrCopyDatabase(databaseFilename);
	}

	public void closeDatabase() {
		database.close();
	}

	public Cursor queryTypes() {
		return database.rawQuery("select *from JayType", null);
	}

	public Cursor queryCityUyById(String CityId) {
		return database.rawQuery("select Uy from JayName where CityID="
				+ CityId, null);
	}

	public Cursor queryWeatherCaches() {
		return database.rawQuery("select *from WeatherCache", null);
	}

	public Cursor queryWeatherCache(String cityid) {
		return database.rawQuery("select *from WeatherCache where CityID = "
				+ cityid, null);
	}

	/**
	 * Joins JayName and WeatherCache on CityID, so only cities of this TypeID that have a cache
	 * row are counted.
	 */
	public int countCitiesByType(int type) {
		Cursor cursor = database.rawQuery(
				"SELECT JayName.CityName, JayName.CityID FROM WeatherCache , JayName WHERE (JayName.CityID = WeatherCache.CityID) AND JayName.TypeID="
						+ type, null);
		int count = cursor.getCount();
		cursor.close();
		return count;

	}

	public Cursor queryOrders() {
		return database.rawQuery("select *from Orders", null);
	}

	/**
	 * ch is bound as a parameter, so it is always compared as text.
	 */
	public Cursor queryCityIdByCh(String ch) {
		return database.rawQuery("select CityID from JayName where Ch =?",
				new String[] { ch });
	}

	public Cursor queryJayNamesByType(int type) {
		return database.rawQuery("select *from JayName where TypeID=" + type,
				null);
	}

	/**
	 * The insert and the Orders update run in one transaction. The result is true only if no
	 * exception reached the catch.
	 */
	public Boolean insertCacheAndSetOrders(String cid, String content,
			String ltime, String orders) {
		SQLiteDatabase db = database;
		ContentValues values = new ContentValues();
		values.put("CityID", cid);
		values.put("LastTime", ltime);
		values.put("Content", content);
		ContentValues values2 = new ContentValues();
		values2.put("CityOrders", orders);
		Boolean flag = false;
		db.beginTransaction();
		try {
			db.insert("WeatherCache", null, values);
			// There is no where clause, so every row in Orders gets the new CityOrders value.
			db.update("Orders", values2, null, null);
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Closes the shared database even on failure, so open() must run before the next call.
		database.close();
		return flag;
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Deletes this city's cache row and rewrites CityOrders in every Orders row, in one
	 * transaction. The result is true only if no exception was caught.
	 */
	public Boolean deleteCacheAndSetOrders(String cid, String orders) {
		SQLiteDatabase db = database;
		ContentValues values = new ContentValues();
		values.put("CityOrders", orders);
		Boolean flag = false;
		db.beginTransaction();
		try {
			db.delete("WeatherCache", "CityID=?", new String[] { cid });
			db.update("Orders", values, null, null);
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		database.close();
		return flag;
	}

	/**
	 * Returns the number of rows changed, which is 0 when no cache row has this CityID.
	 */
	public long updateWeatherCache(String cid, String content, String ltime) {
		SQLiteDatabase db = database;
		ContentValues values = new ContentValues();
		values.put("LastTime", ltime);
		values.put("Content", content);
		long row = db.update("WeatherCache", values, "CityID=?",
				new String[] { cid });
		database.close();
		return row;
	}

	/**
	 * Rewrites CityOrders in every Orders row and returns how many rows changed.
	 */
	public long updateCityOrders(String orders) {
		SQLiteDatabase db = database;
		ContentValues values = new ContentValues();
		values.put("CityOrders", orders);
		long row = db.update("Orders", values, null, null);
		database.close();
		return row;
	}
}
