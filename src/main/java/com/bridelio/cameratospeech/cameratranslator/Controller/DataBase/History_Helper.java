package com.bridelio.cameratospeech.cameratranslator.Controller.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridelio.cameratospeech.cameratranslator.Models.History;
import com.bridelio.cameratospeech.cameratranslator.Models.History2;

import java.util.ArrayList;

/**
 * SQLite store for translation history: one row per source/target language code and text pair.
 */
public class History_Helper extends SQLiteOpenHelper {
  public static History_Helper mInstance = null;
  public ArrayList<History> histories = new ArrayList<>();

  /**
   * Synchronized lazy singleton so all callers share one helper and its connection.
   */
  public static synchronized History_Helper getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new History_Helper(context);
    }
    return mInstance;
  }

  public History_Helper(Context context) {
    // Bumping the version number makes onUpgrade drop every stored history row.
    super(context, "translate_history.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tbl_history ("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT, in_code TEXT NOT NULL, in_text TEXT NOT NULL, out_code TEXT NOT NULL, "
            +"out_text TEXT NOT NULL);");
  }

  /** nếu phiên bản thay đổi thì câu lệnh này xóa bảng tbl_history
   *  và gọi lại fuction on Create, để tạo lại giá trị trong bảng này */

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // Upgrade discards all data rather than migrating it.
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS tbl_history");
    onCreate(sqLiteDatabase);
  }

  public void insert(History2 history) {
    SQLiteDatabase database = getWritableDatabase();

    /** contentvalue chứa cặp giá trị Key-Value , liên kết mỗi giá trị với tên cột trong bảng history */

    ContentValues values = new ContentValues();
    values.put("in_code", history.getInCode());
    values.put("in_text", history.getInText());
    values.put("out_code", history.getOutCode());
    values.put("out_text", history.getOutText());
    // Insert failures are not reported; SQLiteDatabase.insert returns -1 and the result is
    // ignored. The NOT NULL columns reject null fields.
    database.insert("tbl_history", null, values);
  }

  public boolean delete(History history) {
    SQLiteDatabase database = getWritableDatabase();
    // True only when a row with that id was removed; an unknown id returns false.
    return database.delete("tbl_history", "id=?", new String[] {history.getId()+""}) > 0;
  }

  public int deleteAll() {
    SQLiteDatabase database = getWritableDatabase();
    // A null where-clause deletes every row; the return value is the count removed.
    return database.delete("tbl_history", null, null);
  }

  /**
   * Returns the shared histories list itself, so a later call clears and refills the list a caller
   * already holds.
   */
  public ArrayList<History> getAll() {
    /** Clear the list first so re-querying the data doesn't duplicate rows */

    histories.clear();


    SQLiteDatabase database = getReadableDatabase();
    /**Query data */
    Cursor cursor = database.rawQuery("SELECT * FROM tbl_history", null);
    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped
    // and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      // Columns are read by position, relying on the CREATE TABLE order: id, in_code, in_text,
      // out_code, out_text.
      int id = cursor.getInt(0);
      String inCode = cursor.getString(1);
      String inText = cursor.getString(2);
      String outCode = cursor.getString(3);
      String outText = cursor.getString(4);

      histories.add(new History(id, inCode, inText, outCode, outText, 1));
      cursor.moveToNext();
    }

    /** Close the cursor to release its resources */
    cursor.close();
    return histories;
  }


}
