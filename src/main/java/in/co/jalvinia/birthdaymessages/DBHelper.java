/*
 * Supplies a prebuilt SQLite database. On first run it copies the file from the app's assets into
 * the app's database directory. It then opens that file read-write and hands out cursors over the
 * quotes table. Callers must run createDatabase, then openDatabase, then getCursor, because
 * getCursor queries through dbSqlite, which only openDatabase sets. close releases that handle as
 * well as the helper's own.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "birthday.db";
	private static final int SCHEMA_VERSION = 1;

	public static final String TABLE_QUOTES = "quotes";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_IS_FAV = "is_fav";
	
	/**
	 * Ends with "/" so that the database name can be appended directly to form the full file path.
	 */
	private final String DATABASE_PATH;
	public SQLiteDatabase dbSqlite;
	private final Context myContext;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
		myContext = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	/**
	 * Left empty because the tables come from the copied asset file and are not built here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void createDatabase() {
		createDB();
	}

	private void createDB() {
		boolean dbExist = DBExist();

		if (!dbExist) {
			Log.e("Bday Quotes", "Database does not exists on phone. "
					+ dbExist);
			// Opening through the helper makes Android create the database directory and an empty
			// file, which the copy then overwrites.
			this.getReadableDatabase();
			copyDBFromResource();
		}
	}

	/**
	 * A SQLiteException on open counts as "absent". An existing file also gets locale and the
	 * schema version stamped on it here.
	 */
	private boolean DBExist() {
		SQLiteDatabase db = null;
		try {
			String databasePath = DATABASE_PATH + DATABASE_NAME;
			db = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.OPEN_READWRITE);
			db.setLocale(Locale.getDefault());
			db.setVersion(SCHEMA_VERSION);

		} catch (SQLiteException e) {
			Log.e("Bday Quotes", "" + e);
		}

		if (db != null) {
			db.close();
		}

		return db != null;
	}

	private void copyDBFromResource() {
		Log.e("Bday Quotes", "In DB from Resource");
		String dbFilePath = DATABASE_PATH + DATABASE_NAME;
		InputStream inputStream;
		OutputStream outStream;
		try {
			inputStream = myContext.getAssets().open(DATABASE_NAME);
			outStream = new FileOutputStream(dbFilePath);
			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the stream, so the loop stops there and writes only
			// the bytes actually read on each pass.
			while ((length = inputStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}

			outStream.flush();
			outStream.close();
			inputStream.close();
		} catch (IOException e1) {
			// Any IOException becomes an unchecked Error, so the caller gets no checked exception
			// to handle.
			throw new Error("Problem copying database from resource file.");
		}
	}

	public void openDatabase() throws SQLException {
		String dbFile = DATABASE_PATH + DATABASE_NAME;
		dbSqlite = SQLiteDatabase.openDatabase(dbFile, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public synchronized void close() {
		if (dbSqlite != null)
			dbSqlite.close();

		super.close();
	}

	public String getName(Cursor c) {
		// Index 1 is COLUMN_DATA, because getCursor projects _id then data.
		return (c.getString(1));
	}

	public Cursor getCursor(String Table_Name) {
		Cursor mCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(Table_Name);

		// Any table name other than quotes skips the query and returns null.
		if (Table_Name.equalsIgnoreCase(DBHelper.TABLE_QUOTES)) {
			String[] asColumnToReturn = { COLUMN_ID, COLUMN_DATA };
			mCursor = queryBuilder.query(dbSqlite, asColumnToReturn, null,
					null, null, null, null);
		}
		return mCursor;
	}
}
