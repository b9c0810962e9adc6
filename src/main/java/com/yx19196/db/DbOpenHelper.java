/*
 * Opens the app's SQLite database through one shared helper and creates the single user_login_info
 * table the first time it is opened. Every UserLoginInfoDao gets its helper from getInstance, so
 * all of them share one helper and one connection.
 */
package com.yx19196.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and manages database.
 * 
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	@SuppressWarnings("unused")
	private final String TAG = this.getClass().getSimpleName();

	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Builds the helper on the first call only; the context given on that call is the one kept,
	 * and contexts passed later are ignored.
	 */
	public static DbOpenHelper getInstance(Context context) {

		if (instance == null) {

			instance = new DbOpenHelper(context);
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String ddlSql = "CREATE TABLE user_login_info( _id  INTEGER  PRIMARY KEY AUTOINCREMENT,"
				+ "username VARCHAR( 30 )  NOT NULL UNIQUE,"
				+ "password VARCHAR( 30 )," + "is_rember_pass BOOLEAN,"
				+ "is_auto_login BOOLEAN," + "token TEXT,"
				+ "last_login_time VARCHAR( 15 ), token_time  VARCHAR(15) );";

		db.execSQL(ddlSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static final String DB_NAME = "YL_SDK";
	private static final int VERSION = 2;

}
