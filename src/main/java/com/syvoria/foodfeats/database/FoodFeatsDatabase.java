/*
 * Opens and owns the app's SQLite file through one lazily built helper, which creates the
 * foodfeats table with ten text columns on first use. Each data method fetches the writable
 * database, keeps it in a field and runs a single insert, update, query or delete, passing the
 * table name and where text straight through.
 */
package com.syvoria.foodfeats.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FoodFeatsDatabase extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "foodfeats_database";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Built once with the first caller's context; contexts passed on later calls are ignored.
	 */
	private static FoodFeatsDatabase sharedInstance;
	
	private final String foodFeatsTableQuery;
	
	private SQLiteDatabase database;
	
	private FoodFeatsDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		
		foodFeatsTableQuery = "create table if not exists foodfeats" +
								" (id text, title text, type text, restaurant_name text, " +
								"address text, description text, coupon_description text, latitude text, longitude text, " +
								"screen_type text);";
	}

	public static FoodFeatsDatabase getSharedInstance( Context context) {
		if (sharedInstance == null ) {
			sharedInstance = new FoodFeatsDatabase(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		return sharedInstance;
	}

	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(foodFeatsTableQuery);

	}

	/**
	 * Does nothing, so raising DATABASE_VERSION leaves the existing table as it is.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public long insertData( String tableName, ContentValues values) {
		
		database = getWritableDatabase();
		long rowID = database.insert(tableName, null, values);
		return rowID;
	}

	public int updateData( String tableName, ContentValues values, String whereClause,
			String[] whereArgs) {
		database = getWritableDatabase();
		int rows = database.update(tableName, values, whereClause, whereArgs);
		return rows;
	}
	
	public Cursor getRecordForKey(String tableName, String whereClause, String[] whereArgs) {
		database = getWritableDatabase();
		// The true flag makes the query distinct, so identical rows come back once. The null
		// column list selects all columns in table order.
		Cursor cursor = database.query(true, tableName, null, whereClause, whereArgs, null, null, null, null);
		return cursor;
	}
	
	public Cursor getAllRecords( String tableName ) {
		database = getWritableDatabase();
		Cursor cursor = database.query(true, tableName, null, null, null, null, null, null, null);
		return cursor;
	}
	
	/**
	 * Closes the helper's open database when the object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		
		close();
		
		super.finalize();
	}

	public int delete(String foodFeatsTableName, String whereClause, String[] whereArgs ) {

		database = getWritableDatabase();
		int rows = database.delete( foodFeatsTableName, whereClause, whereArgs );
		return rows;
	}

}
