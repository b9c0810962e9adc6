/*
 * Keeps remembered login accounts in the user_login_info table and also keeps one username and
 * password pair in a text file on external storage. Database methods key every row by username:
 * insert falls back to update when the name already exists, and reads return rows newest login
 * first. All instances share the static dbHelper, so close affects every instance. The file is
 * separate from the database: saveData overwrites it with a character-transformed JSON object, and
 * readData reverses that transform.
 */
package com.yx19196.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.yx19196.bean.UserLoginInfoVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 对{@code user_login_info}表提供各种操作。
 */
public class UserLoginInfoDao {

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            {@link Context}
	 * 
	 */
	public UserLoginInfoDao(Context context) {

		// Reassigns the shared static dbHelper. Because getInstance returns the same helper each
		// time, this mainly restores the field after close has set it to null.
		dbHelper = DbOpenHelper.getInstance(context);

	}

	/**
	 * 插入到user_login_info中。
	 * 
	 * @param user
	 *            {@link UserLoginInfoVo}
	 */
	public void insert(UserLoginInfoVo user) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			// 查询是否已经有了该用户的用户信息
			int userCount = countByUserName(user.getUserName());

			// A count of 0 means a new user and a plain insert. Any other count routes to update,
			// so a repeat login changes the existing row instead of breaking the UNIQUE username
			// constraint.
			if (userCount == 0) {
				ContentValues values = new ContentValues();

				values.put(COLUMN_USER_NAME, user.getUserName());
				values.put(COLUMN_PASS_WORD, user.getPassWord());
				values.put(COLUMN_IS_REMBER_PASS, user.getRemberPass());
				values.put(COLUMN_IS_AUTO_LOGIN, user.getAutoLogin());
				values.put(COLUMN_TOKEN, user.getToken());
				values.put(COLUMN_LAST_LOGIN_TIME, user.getLastLoginTime());
                values.put(COLUMN_TOKEN_TIME, user.getTokenTime());
				try {
					// An exception from insert is printed and swallowed, and the method returns
					// normally either way.
					db.insert(TABLE_NAME, null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				update(user);
			}

		}
	}

	/**
	 * 查询最新登录的用户信息。
	 * 
	 */
	public UserLoginInfoVo getNewUserLoginInfo() {

		// Calls getUserLoginInfo with a limit of 1, so the result is the row with the greatest
		// last_login_time, or null when the table is empty.
		List<UserLoginInfoVo> users = this.getUserLoginInfo(1);

		if (users != null && users.size() > 0) {
			return users.get(0);
		}

		return null;
	}

	/**
	 * 查询最多 size 条用户信息，按照登录时间降序排序。
	 * 
	 */
	public List<UserLoginInfoVo> getUserLoginInfo(int size) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List<UserLoginInfoVo> users = new ArrayList<UserLoginInfoVo>();

		if (db != null && db.isOpen()) {

			// LIMIT 0,size means offset 0 and at most size rows. For size 3 with five stored
			// users, the three with the largest last_login_time come back. The sort compares text,
			// because the column is VARCHAR.
			String quertSql = "SELECT * FROM " + TABLE_NAME
					+ "  ORDER BY " + COLUMN_LAST_LOGIN_TIME + "  DESC LIMIT 0,"
					+ size + ";";
			Cursor cursor = db.rawQuery(quertSql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {

					UserLoginInfoVo user = new UserLoginInfoVo();
					user.setUserName(cursor.getString(cursor
							.getColumnIndex(COLUMN_USER_NAME)));
					user.setPassWord(cursor.getString(cursor
							.getColumnIndex(COLUMN_PASS_WORD)));
					user.setAutoLogin(cursor.getInt(cursor
							.getColumnIndex(COLUMN_IS_AUTO_LOGIN)));
					user.setRemberPass(cursor.getInt(cursor
							.getColumnIndex(COLUMN_IS_REMBER_PASS)));
					user.setToken(cursor.getString(cursor
							.getColumnIndex(COLUMN_TOKEN)));
					user.setUserName(cursor.getString(cursor
							.getColumnIndex(COLUMN_USER_NAME)));
					user.setLastLoginTime(cursor.getString(cursor
							.getColumnIndex(COLUMN_LAST_LOGIN_TIME)));
                    user.setTokenTime(cursor.getString(cursor
                            .getColumnIndex(COLUMN_TOKEN_TIME)));
					users.add(user);
				}
				cursor.close();
			}
		}

		// The result is an empty list, never null, when the database cannot be opened or no rows
		// exist.
		return users;
	}

	/**
	 * 根据用户名，删除对应用户信息。
	 * 
	 * @param user
	 *            {@link UserLoginInfoVo}
	 */
	public void delete(UserLoginInfoVo user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_USER_NAME + " = ?",
					new String[] { user.getUserName() });
		}
	}

	/**
	 * 根据用户名，更新对应用户信息。
	 * 
	 * @param user
	 *            {@link UserLoginInfoVo}
	 */
	public void update(UserLoginInfoVo user) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {

			ContentValues values = new ContentValues();

			values.put(COLUMN_PASS_WORD, user.getPassWord());
			values.put(COLUMN_IS_AUTO_LOGIN, user.getAutoLogin());
			values.put(COLUMN_IS_REMBER_PASS, user.getRemberPass());

			// A non-empty token is written together with its token_time. An empty or null token is
			// still written to the token column, but the stored token_time is left as it was.
			if (!TextUtils.isEmpty(user.getToken())) {// 更新token并记录时间
				values.put(COLUMN_TOKEN, user.getToken());
				values.put(COLUMN_TOKEN_TIME, user.getTokenTime());
			} else {
				values.put(COLUMN_TOKEN, user.getToken());
			}

			values.put(COLUMN_LAST_LOGIN_TIME, user.getLastLoginTime());
			db.update(TABLE_NAME, values, COLUMN_USER_NAME + " = ?",
					new String[] { user.getUserName() });
		}
	}

	/**
	 * 根据用户名，更新 token 和 token_time
	 * 
	 * @param user
	 *            {@link UserLoginInfoVo}
	 */
	public void updateUserToken(UserLoginInfoVo user) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {

			ContentValues values = new ContentValues();

			values.put(COLUMN_TOKEN, user.getToken());
			// token_time comes from the device clock in whole seconds, not from the value object;
			// for example, 1,234,567 ms becomes 1234.
			values.put(COLUMN_TOKEN_TIME, Calendar.getInstance()
					.getTimeInMillis() / 1000);

			db.update(TABLE_NAME, values, COLUMN_USER_NAME + "= ?",
					new String[] { user.getUserName() });
		}
	}

	/**
	 * 关闭所有连接并销毁数据库。
	 */
	public void close() {

		// close must be the last call made through this class. Because dbHelper is static, setting
		// it to null breaks every instance until a new UserLoginInfoDao is constructed.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteDatabase wdb = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.close();
		}

		if (wdb.isOpen()) {
			wdb.close();
		}

		dbHelper.close();
		dbHelper = null;
	}

	private int countByUserName(String userName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		if (db != null && db.isOpen()) {
			// COUNT(*) always yields exactly one row, so moveToFirst succeeds. Given the UNIQUE
			// username column, getInt(0) is 0 or 1.
			String sql = "SELECT COUNT(*) FROM user_login_info WHERE username=?";
			Cursor cursor = db.rawQuery(sql, new String[] { userName });
			if (cursor != null) {
				cursor.moveToFirst();
				count = cursor.getInt(0);

				cursor.close();
			}
		}
		return count;
	}

	public static DbOpenHelper dbHelper;

	static final String TABLE_NAME = "user_login_info";

	static final String COLUMN_USER_NAME = "username";
	static final String COLUMN_PASS_WORD = "password";
	static final String COLUMN_IS_REMBER_PASS = "is_rember_pass";
	static final String COLUMN_IS_AUTO_LOGIN = "is_auto_login";
	static final String COLUMN_TOKEN = "token";
	static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
	static final String COLUMN_TOKEN_TIME = "token_time";

	public static final String FILE_NAME_SAVE = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "yx19196"
			+ ".txt";

	/**
	 * Creates an empty file if none exists. An IOException is only printed, and the File is
	 * returned anyway.
	 */
	public File createFile() {
		File file = new File(FILE_NAME_SAVE);
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return file;
	}

	public void saveData(String username, String password) {
		File file = createFile();
		try {
			// Each call replaces the file's whole content, because append is false, so only one
			// username and password pair is kept.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(COLUMN_USER_NAME, username);
			jsonObject.put(COLUMN_PASS_WORD, password);

			FileOutputStream fileOutputStream = new FileOutputStream(file,
					false);

			// getBytes and the FileReader in readData both use the platform default charset, so
			// the two sides must keep the same encoding for decrypt to see the same chars.
			byte[] b = encrypt(jsonObject.toString()).getBytes();
			fileOutputStream.write(b);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	public String readData() {

		String res = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(
					Environment.getExternalStorageDirectory(),
					"yx19196" + ".txt")));

			String line = "";
			StringBuilder sBuilder = new StringBuilder("");
			// readLine drops line breaks, so the lines are joined with no separator before decrypt
			// runs.
			while ((line = reader.readLine()) != null) {
				sBuilder.append(line);
			}
			res = sBuilder.toString();

			res = decrypt(res);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Reverses encrypt for each char by dividing by 8 and then subtracting 5, so 560 becomes 65
	 * ('A').
	 */
	private String decrypt(String res) {
		char[] cha = res.toCharArray();
		int length = cha.length;
		for (int i = 0; i < length; i++) {
			cha[i] = ((char) ((cha[i] / 8) - 5));
		}
		return String.valueOf(cha);
	}

	/**
	 * Maps each char c to (c + 5) * 8; for example, 'A' (65) becomes 70 * 8 = 560.
	 */
	private String encrypt(String info) {
		char[] cha = info.toCharArray();
		int length = cha.length;
		for (int i = 0; i < length; i++) {
			cha[i] = (char) ((cha[i] + 5) * 8);
		}
		return String.valueOf(cha);
	}

}
