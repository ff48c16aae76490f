/*
 * Keeps analytics events in a local SQLite table until they are uploaded in a batch. Each row
 * holds one event as text columns plus an autoincrement _id, and urlsign carries the event type
 * name. A caller constructs the object, calls open() to get the writable database, uses the
 * insert, query, update and delete methods, and then calls close(). Every data method uses the
 * database field, which stays null until open() runs. The nested helper creates the table on first
 * open and discards it when the schema version changes.
 */
package com.zenteto.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 事件SQLite数据库操作
 */

public  class EventDatabase{  

    private static final String LOG_TAG = "REC";
    /**
     * These column names must match the names in CREATE_TABLE_SQL. The uploader also reads these
     * columns by literal name, so renaming one means changing both places.
     */
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_URL_SIGN = "urlsign";
    private static final String COLUMN_UID = "uid";
    private static final String COLUMN_VERSION = "v";
    
    private static final String COLUMN_MAIN_VERSION = "mainVersion";
    private static final String COLUMN_CNAME = "cname";
    private static final String COLUMN_AID = "aid";
    private static final String COLUMN_BID = "bid";
    private static final String COLUMN_RT = "rt";
    private static final String COLUMN_RULE_VIEW = "rule_view";
    private static final String COLUMN_PARAM_VIEW = "param_view";
    private static final String COLUMN_ROW = "row";
    
    
    
    
    private static final String COLUMN_RTYPE = "rtype";
    private static final String COLUMN_ETIME = "etime";
    private static final String COLUMN_RULE = "rule";
    private static final String COLUMN_ATTRS = "attrs";
    private static final String COLUMN_SEPARATOR = "separator";
    private static final String COLUMN_DEBUG = "debug";
   

    private static final String TABLE_NAME = "dataanaly";

    /**
     * Raising this number makes the helper's onUpgrade drop the table, so every queued, unsent
     * event is lost.
     */
    private static final int DB_VERSION = 3;
    /**
     * Every event field is stored as text, including row and etime. The uploader converts row back
     * to an integer when it builds the payload.
     */
    private static final String CREATE_TABLE_SQL =
    		"create table dataanaly"
    		+ "( _id integer primary key autoincrement," 
    		+" urlsign text,uid text,v text"
    		+",mainVersion text"
    		+",cname text"
    		+",aid text"
    		+",bid text"
    		+",rt text"
    		+",rule_view text"
    		+",param_view text"
    		+",row text"
    		
    		+",rtype text"
    		+",etime text"
    		+",rule text"
    		+",attrs text"
    		+",separator text"
    		+",debug text"
    		+")";
  /**
   * A static final field is evaluated once, when the class initialises. The file name therefore
   * uses the application key as it was at that moment, and a key set later does not change it.
   */
  private static final String DB_NAME = "db_founder"+RecTracker.appKey;

    final Context context;

    /**
     * The helper is created in the constructor, but no database is opened until open() is called.
     */
    protected DbHelper dbHelper;  
    protected SQLiteDatabase database; 
    public EventDatabase(Context ctx){
    
        this.context = ctx;
        dbHelper = new DbHelper(context);
    }

    /**
     * Sets the shared handle that every data method uses and returns this so calls can be chained.
     * It throws if the database cannot be opened or created.
     */
    public EventDatabase open() throws SQLException { 
        database = dbHelper.getWritableDatabase(); 
        return this;
    }//打开数据库  

    /**
     * Closes the helper's database. The field still refers to the closed handle, so open() must
     * run again before any further data call.
     */
    public void close() {
        dbHelper.close();
    } //关闭  

        /**
         * Adds one event row with all seventeen text fields. A null argument is stored as SQL
         * NULL, which the uploader reads back as null rather than as an empty string. Returns the
         * new _id, or -1 if SQLite rejects the insert.
         */
        public long insert(String urlSign,String uid,String v
        		,String mainVersion,String cname,String aid,String bid,String rt,String rule_view,String param_view,String row
        		,String rtype,String etime,String rule,String attrs,String separator,String debug) {  
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL_SIGN, urlSign);
        values.put(COLUMN_UID, uid);
        values.put(COLUMN_VERSION, v);
        
        
        values.put(COLUMN_MAIN_VERSION, mainVersion);
        values.put(COLUMN_CNAME, cname);
        values.put(COLUMN_AID, aid);
        
        values.put(COLUMN_BID, bid);
        values.put(COLUMN_RT, rt);
        values.put(COLUMN_RULE_VIEW, rule_view);
        values.put(COLUMN_PARAM_VIEW, param_view);
        values.put(COLUMN_ROW, row);
        
        values.put(COLUMN_RTYPE, rtype);
        values.put(COLUMN_ETIME, etime);
        values.put(COLUMN_RULE, rule);
        values.put(COLUMN_ATTRS, attrs);
        values.put(COLUMN_SEPARATOR, separator);
        values.put(COLUMN_DEBUG, debug);
        Log.i(LOG_TAG, "已将事件["+urlSign+"]存入SQLite数据库，等待批量发送。");
        return database.insert(TABLE_NAME, null, values);  
    } //insert  

    /**
     * Removes the row with this _id and returns true only if a row was actually deleted. An id
     * that no longer exists gives false.
     */
    public boolean delete(long rowid) {
         return database.delete(TABLE_NAME, "_id=" + rowid, null) > 0;
    } //delete  

    /**
     * Returns every row with all columns, with no filter or sort order. The cursor starts before
     * the first row, and the caller must close it.
     */
    public Cursor queryAll() {
         return database.query(TABLE_NAME, new String[] {   
         		COLUMN_ID
         		, COLUMN_URL_SIGN
         		, COLUMN_UID
         		, COLUMN_VERSION 
                ,COLUMN_MAIN_VERSION
                ,COLUMN_CNAME
                ,COLUMN_AID
                ,COLUMN_BID
                ,COLUMN_RT
                 ,COLUMN_RULE_VIEW
                 ,COLUMN_PARAM_VIEW
                 ,COLUMN_ROW
                 ,COLUMN_RTYPE
                 ,COLUMN_ETIME
                 ,COLUMN_RULE
                 ,COLUMN_ATTRS
                 ,COLUMN_SEPARATOR
                 ,COLUMN_DEBUG
         }, null, null, null, null, null);  
    }  

    /**
     * Runs a distinct query for one _id. Any exception is printed and null is returned. Otherwise
     * the cursor is moved to its first row; an id with no match gives an empty cursor whose
     * moveToFirst returns false.
     */
    public Cursor queryById(long rowid) throws SQLException {  
    Cursor ret=null;
    try{
    	 ret=database.query(true, TABLE_NAME, new String[] {   		 
    	    		 COLUMN_ID
    	    		 , COLUMN_URL_SIGN
    	    		 , COLUMN_UID
    	    		 , COLUMN_VERSION 
    	             ,COLUMN_MAIN_VERSION
    	             ,COLUMN_CNAME
    	             ,COLUMN_AID
    	             
    	             ,COLUMN_BID
    	             ,COLUMN_RT
    	              ,COLUMN_RULE_VIEW
    	              ,COLUMN_PARAM_VIEW
    	              ,COLUMN_ROW
    	              
    	              
    	              
    	    		 ,COLUMN_RTYPE
    	             ,COLUMN_ETIME
    	             ,COLUMN_RULE
    	             ,COLUMN_ATTRS
    	             ,COLUMN_SEPARATOR
    	             ,COLUMN_DEBUG
    	           }, COLUMN_ID + "=" + rowid, null,null, null, null, null);  
    }catch(Exception ex){
    	ex.printStackTrace();
    	
    }
	
    	if (ret != null) {    
    		ret.moveToFirst();    
    	}    
    	return ret;
    }//queryById 

    /**
     * Matches urlsign through a bound parameter. A null argument becomes the text "null" via
     * String.valueOf. Unlike queryById, this method lets exceptions reach the caller. The cursor
     * is left on its first row, if there is one.
     */
    public Cursor queryByUrlSign(String urlsign) throws SQLException {  
	    Cursor ret=null;
	    
    	 ret=database.query(true, TABLE_NAME, new String[]{   
    				 COLUMN_ID 
    	    		 , COLUMN_URL_SIGN
    	    		 , COLUMN_UID
    	    		 , COLUMN_VERSION 
    	             ,COLUMN_MAIN_VERSION
    	             ,COLUMN_CNAME
    	             ,COLUMN_AID
    	             ,COLUMN_BID
    	             ,COLUMN_RT
    	              ,COLUMN_RULE_VIEW
    	              ,COLUMN_PARAM_VIEW
    	              ,COLUMN_ROW
    	              ,COLUMN_RTYPE
    	              ,COLUMN_ETIME
    	              ,COLUMN_RULE
    	              ,COLUMN_ATTRS
    	              ,COLUMN_SEPARATOR
    	              ,COLUMN_DEBUG
    	           }, COLUMN_URL_SIGN + "=?", new String[]{String.valueOf(urlsign)},null, null, null, null);  


    	if (ret != null) {    
    		ret.moveToFirst();    
    	} 

    	return ret;
    }//queryByUrlSign
 

    /**
     * Overwrites all seventeen fields of the row, not only the changed ones, so every argument
     * must carry the current value. Returns true when the row existed and was updated.
     */
    public boolean update(long rowid, String urlSign,String uid,String v
    		,String mainVersion,String cname,String aid,String bid,String rt,String rule_view,String param_view,String row
    		,String rtype,String etime,String rule,String attrs,String separator,String debug) {
         ContentValues values = new ContentValues();
         values.put(COLUMN_URL_SIGN, urlSign);
         values.put(COLUMN_UID, uid);
         values.put(COLUMN_VERSION, v);
         
         values.put(COLUMN_MAIN_VERSION, mainVersion);
         values.put(COLUMN_CNAME, cname);
         values.put(COLUMN_AID, aid);
         values.put(COLUMN_BID, bid);
         
         values.put(COLUMN_RT, rt);
         values.put(COLUMN_RULE_VIEW, rule_view);
         values.put(COLUMN_PARAM_VIEW, param_view);
         values.put(COLUMN_ROW, row);
         
         
         
         values.put(COLUMN_RTYPE, rtype);
         values.put(COLUMN_ETIME, etime);
         values.put(COLUMN_RULE, rule);
         values.put(COLUMN_ATTRS, attrs);
         values.put(COLUMN_SEPARATOR, separator);
         values.put(COLUMN_DEBUG, debug);
        
         return database.update(TABLE_NAME, values, COLUMN_ID + "=" + rowid, null) > 0;
    } 
    
    
	/**
	 * SQLiteOpenHelper calls onCreate or onUpgrade from getWritableDatabase, according to the
	 * stored schema version.
	 */
	private static class DbHelper extends SQLiteOpenHelper {
		
		DbHelper(Context context) {       
           super(context, DB_NAME, null, DB_VERSION);   
		}   
		/**
		 * An SQLException while creating the table is printed and not rethrown.
		 */
		@Override public void onCreate(SQLiteDatabase db) {
			try{
				db.execSQL(CREATE_TABLE_SQL);     
			}catch(SQLException ex){
				ex.printStackTrace();
			}
			
		}     
		
		/**
		 * Migration is destructive for any pair of old and new versions: the table and its queued
		 * events are dropped, and an empty table is created with the current schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
				Log.wtf(LOG_TAG, "Upgrading database from version " + oldVersion + "to "  
		        		+ newVersion + ", which will destroy all old data");     
		        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);  
		        onCreate(db);
		}  
		}
    
}
