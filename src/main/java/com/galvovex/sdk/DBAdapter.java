/*
 * Keeps event records in a local SQLite table, with one text column per event field plus an
 * autoincrement row id, so they can be held until they are sent in a batch. A DBAdapter builds its
 * helper when constructed, but open() must be called before any insert, delete, query or update,
 * because they all go through the db field. close() releases the database through the helper.
 * Raising the schema version drops the table and all stored rows. Each query returns a cursor that
 * the caller must close.
 */
package com.galvovex.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *定义对数据库的增、删、改、查等方法，实现了Dao模式
 */
public class DBAdapter {

	private static final String KEY_ROWID = "_id";
	private static final String KEY_URLSIGN = "urlsign";
	private static final String KEY_UID = "uid";
	private static final String KEY_V = "v";
	private static final String KEY_MAINVERSION = "mainVersion";
	private static final String KEY_CNAME = "cname";
	private static final String KEY_AID = "aid";
	private static final String KEY_BID = "bid";
	private static final String KEY_RT = "rt";
	private static final String KEY_RULE_VIEW = "rule_view";
	private static final String KEY_PARAM_VIEW = "param_view";
	private static final String KEY_ROW = "row";
	private static final String KEY_RTYPE = "rtype";
	private static final String KEY_ETIME = "etime";
	private static final String KEY_RULE = "rule";
	private static final String KEY_ATTRS = "attrs";
	private static final String KEY_SEPARATOR = "separator";
	private static final String KEY_debug = "debug";
	
	private static final String TAG = "REC";

	/**
	 * The name is computed once, when this class is first loaded, from whatever appid holds at
	 * that moment; changing appid afterwards does not switch databases.
	 */
	private static final String DATABASE_NAME = "db_founder"+DataAnalySdkInit.appid;
	private static final String DATABASE_TABLE = "dataanaly";
	/**
	 * When the helper opens a database stored at a lower version, it runs onUpgrade, which
	 * discards every stored row.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Gives 18 columns, _id first and then the 17 text fields in the same order the queries
	 * project them, so cursor column 0 is _id and column 1 is urlsign.
	 */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ "( " + KEY_ROWID + " integer primary key autoincrement, " +
			KEY_URLSIGN + " text," +
			KEY_UID + " text," + 
			KEY_V + " text," +
			KEY_MAINVERSION + " text," +
			KEY_CNAME + " text," +
			KEY_AID + " text," + 
			KEY_BID + " text," + 
			KEY_RT + " text," + 
			KEY_RULE_VIEW + " text," + 
			KEY_PARAM_VIEW + " text," + 
			KEY_ROW + " text," + 
			KEY_RTYPE + " text," + 
			KEY_ETIME + " text," + 
			KEY_RULE + " text," + 
			KEY_ATTRS + " text," + 
			KEY_SEPARATOR + " text," + 
			KEY_debug + " text" + 
			")";
	
	final Context context;
	
	protected DatabaseHelper DBHelper;
	/**
	 * Stays null until open() runs, so calling any data method earlier throws
	 * NullPointerException.
	 */
	protected SQLiteDatabase db;
	
	public DBAdapter(Context ctx) 
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
		
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context) 
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// A failed create is only printed, so the helper carries on without a table and later
			// inserts and queries fail.
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			Log.wtf(TAG, "Upgrading database from version " + oldVersion 
					+ "to "+ newVersion + ", which will destroy all old data");			
			// The drop ignores oldVersion entirely, so every upgrade step loses all data and
			// starts from an empty table.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}    
	
	public DBAdapter open() throws SQLException 
	{
		// The first call creates the file, or upgrades it, which fires onCreate or onUpgrade
		// before this returns.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() 
	{
		// The db field still points at the closed database afterwards, so open() must be called
		// again before further use.
		DBHelper.close();
	}

	/**************
	 * 
	 * CREATE, DELETE, SELECT, UPDATE...
	 * 
	 **************/
	//---insert a record into the database---
	public long insertContact(String urlsign, String uid, String v, 
			String mainVersion, String cname, String aid, String bid, String rt, String rule_view, String param_view, 
			String row, String rtype, String etime, String rule, String attrs, String separator,
			String debug)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_URLSIGN, urlsign);
		initialValues.put(KEY_UID, uid);
		initialValues.put(KEY_V, v);
		initialValues.put(KEY_MAINVERSION, mainVersion);
		initialValues.put(KEY_CNAME, cname);
		initialValues.put(KEY_AID, aid);
		initialValues.put(KEY_BID, bid);
		initialValues.put(KEY_RT, rt);
		initialValues.put(KEY_RULE_VIEW, rule_view);
		initialValues.put(KEY_PARAM_VIEW, param_view);
		initialValues.put(KEY_ROW, row);
		initialValues.put(KEY_RTYPE, rtype);
		initialValues.put(KEY_ETIME, etime);
		initialValues.put(KEY_RULE, rule);
		initialValues.put(KEY_ATTRS, attrs);
		initialValues.put(KEY_SEPARATOR, separator);
		initialValues.put(KEY_debug, debug);
		
		Log.i(TAG, "已将事件["+ urlsign + "]存入SQLite数据库，等待批量发送。");
		// Null arguments are stored as SQL NULL. The return value is the new row id, or -1 if the
		// insert failed.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	//---deletes a particular record---
	public boolean deleteContact(long rowId) 
	{
		// Because _id is the primary key, at most one row matches, so true means that exact row
		// existed and was removed.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	//---retrieves all the records---
	public Cursor getAllContacts() 
	{
		// There is no selection and no ordering, so every row comes back in whatever order SQLite
		// chooses.
		return db.query(DATABASE_TABLE, new String[] {
				KEY_ROWID, 
				KEY_URLSIGN,
				KEY_UID, 
				KEY_V, 
				KEY_MAINVERSION,
				KEY_CNAME, 
				KEY_AID, 
				KEY_BID, 
				KEY_RT, 
				KEY_RULE_VIEW, 
				KEY_PARAM_VIEW, 
				KEY_ROW, 
				KEY_RTYPE, 
				KEY_ETIME, 
				KEY_RULE, 
				KEY_ATTRS, 
				KEY_SEPARATOR, 
				KEY_debug
				},
				null, 
				null, 
				null, 
				null, 
				null);
	}

	//---retrieves a particular record---
	public Cursor getContact(long rowId) throws SQLException 
	{
		Cursor mCursor = null;
		// Any exception is caught and printed, so a failed query returns null rather than
		// throwing; callers must check for null.
		try {
			mCursor = db.query(true, DATABASE_TABLE, new String[] {
					KEY_ROWID,
					KEY_URLSIGN, 
					KEY_UID, 
					KEY_V, 
					KEY_MAINVERSION,
					KEY_CNAME, 
					KEY_AID, 
					KEY_BID, 
					KEY_RT, 
					KEY_RULE_VIEW, 
					KEY_PARAM_VIEW, 
					KEY_ROW, 
					KEY_RTYPE, 
					KEY_ETIME, 
					KEY_RULE, 
					KEY_ATTRS, 
					KEY_SEPARATOR, 
					KEY_debug
					},
					KEY_ROWID + "=" + rowId, 
					null,
					null, 
					null, 
					null, 
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		if (mCursor != null) {
			// An id with no row still yields an empty, non-null cursor; moveToFirst's false result
			// is ignored, so check getCount before reading.
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//---retrieves the record with the given urlsign---
	public Cursor getContactByKeyUrlsign(String urlsign) throws SQLException 
	{
		// String.valueOf turns a null urlsign into the text "null", which matches only rows
		// holding that text, never SQL NULL. Since urlsign is not unique, several rows can match,
		// and the cursor starts on the first.
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {
	        			KEY_ROWID,
	        			KEY_URLSIGN,
	        			KEY_UID,
	        			KEY_V, 
						KEY_MAINVERSION,
						KEY_CNAME, 
						KEY_AID, 
						KEY_BID, 
						KEY_RT, 
	        			KEY_RULE_VIEW,
	        			KEY_PARAM_VIEW,
						KEY_ROW, 
						KEY_RTYPE, 
						KEY_ETIME,
						KEY_RULE,
						KEY_ATTRS,
						KEY_SEPARATOR,
						KEY_debug
	        			},
	        			KEY_URLSIGN + "=?", 
	        			new String[] { String.valueOf(urlsign) },
	        			null, 
	        			null, 
	        			null, 
	        			null);
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//---updates a record---
	public boolean updateContact(long rowId,  String urlsign, 
			String uid, String v,String mainVersion, 
			String cname, String aid, String bid, String rt,String rule_view,String param_view,
			String row,String rtype,String etime,String rule,String attrs,String separator,
			String debug) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_URLSIGN, urlsign);
		args.put(KEY_UID, uid);
		args.put(KEY_V, v);
		args.put(KEY_MAINVERSION, mainVersion);
		args.put(KEY_CNAME, cname);
		args.put(KEY_AID, aid);
		args.put(KEY_BID, bid);
		args.put(KEY_RT, rt);
		args.put(KEY_RULE_VIEW, rule_view);
		args.put(KEY_PARAM_VIEW, param_view);
		args.put(KEY_ROW, row);
		args.put(KEY_RTYPE, rtype);
		args.put(KEY_ETIME, etime);
		args.put(KEY_RULE, rule);
		args.put(KEY_ATTRS, attrs);
		args.put(KEY_SEPARATOR, separator);
		args.put(KEY_debug, debug);
			
		// Every column is overwritten, so any argument passed as null clears that field; the
		// result is true only if a row with rowId existed.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
}
