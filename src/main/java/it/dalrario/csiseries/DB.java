/*
 * Wraps one SQLite database file, which DatabaseHelper copies from the app assets when it is not
 * already on disk, and runs SQL text built by callers against it. A caller constructs it, then
 * calls open() to copy and open the file and set mDb1. After that, the select variants turn cursor
 * rows into lists of maps, and update, delete, insert and the version helpers write through mDb1.
 * close() releases both the handle and the helper.
 */
package it.dalrario.csiseries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DB implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String ID = "_id";

	public static final String DATABASE_TABLE = "STAGIONI";

	Context mContext = null;

	/**
	 * Stays null until open() runs, so close() or any query called before open() throws
	 * NullPointerException.
	 */
	SQLiteDatabase mDb1;

	DatabaseHelper db1;

	public DB(Context context) {

		this.mContext = context;
		db1 = new DatabaseHelper(this.mContext);

	}

	public void close() {
		mDb1.close();
		db1.close();
	}

	/**
	 * Call open() before any query, because only this method sets mDb1. A failed asset copy or open
	 * is rethrown as an Error.
	 */
	public void open() {

		try {
			db1.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
			throw new Error("Unable to create database");
		}

		try {
			db1.openDataBase();
			mDb1 = db1.getWritableDatabase();

		} catch (Exception sqle) {
			throw new Error("Unable to open database", sqle);
		}

	}

	public ArrayList<HashMap<String, String>> select(String select) {
		Cursor cur = mDb1.rawQuery(select, null);
		// On an empty result moveToFirst returns false, but getCount is then 0, so the loop never
		// reads a row and an empty list is returned.
		cur.moveToFirst();
		ArrayList<HashMap<String, String>> arl = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < cur.getCount(); i++) {
			HashMap<String, String> dati = new HashMap<String, String>();
			for (int y = 0; y < cur.getColumnCount(); y++) {

				// Each row becomes a map from column name to text value; if two result columns
				// share a name, the later one overwrites the earlier.
				dati.put(cur.getColumnName(y), cur.getString(y));
			}
			arl.add(dati);
			cur.moveToNext();
		}

		cur.close();

		return arl;

	}

	public ArrayList<HashMap<String, byte[]>> selectBlob(String select) {
		Cursor cur = mDb1.rawQuery(select, null);
		cur.moveToFirst();
		ArrayList<HashMap<String, byte[]>> arl = new ArrayList<HashMap<String, byte[]>>();

		for (int i = 0; i < cur.getCount(); i++) {
			HashMap<String, byte[]> dati = new HashMap<String, byte[]>();
			for (int y = 0; y < cur.getColumnCount(); y++) {

				// Same walk as select, but each value is read with getBlob, so the query should
				// return only blob-compatible columns.
				dati.put(cur.getColumnName(y), cur.getBlob(y));
			}
			arl.add(dati);
			cur.moveToNext();
		}

		cur.close();

		return arl;

	}

	public ArrayList<HashMap<String, byte[]>> selectStringBlob(String select) {
		Cursor cur = mDb1.rawQuery(select, null);
		cur.moveToFirst();
		ArrayList<HashMap<String, byte[]>> arl = new ArrayList<HashMap<String, byte[]>>();

		for (int i = 0; i < cur.getCount(); i++) {
			HashMap<String, byte[]> dati = new HashMap<String, byte[]>();
			// Columns are read in pairs: the even column's text is the key and the next column's
			// blob is the value. A 4-column row gives keys from columns 0 and 2 with blobs from 1
			// and 3, so the query must return an even number of columns.
			for (int y = 0; y < cur.getColumnCount(); y++, y++) {

				dati.put(cur.getString(y), cur.getBlob(y + 1));
			}
			arl.add(dati);
			cur.moveToNext();
		}
		cur.close();
		return arl;

	}

	public void update(String update) {

		// Runs with no explicit transaction, unlike delete, insert and updateVerDb.
		mDb1.execSQL(update);

	}

	public void delete(String delete) {
			mDb1.beginTransaction();
			mDb1.execSQL(delete);
			mDb1.setTransactionSuccessful();
			mDb1.endTransaction();

	}

	public void insert(String table, ContentValues cv) {

			mDb1.beginTransaction();
			mDb1.insert(table, null, cv);
			mDb1.setTransactionSuccessful();
			mDb1.endTransaction();

	}
	
	public Integer recuperaVersioneDB()
	{
		// Only the first row's verDB is returned. An empty VERSIONE table makes versioni[0] throw,
		// and a non-numeric value makes parseInt throw.
		String sql = "select verDB from VERSIONE";
		
		ArrayList<HashMap<String,String>> arrVersioni = this.select(sql);
		// Conversione ArrayList -> array
        String[] versioni = new String[arrVersioni.size()];
        
        int i = 0;
		for (HashMap<String, String> modRec : arrVersioni) {
			
			versioni[i++] = modRec.get("verDB");
		}
		
		return Integer.parseInt(versioni[0]);
		
	}
	
	/*
	 * Cancella un episodio
	 */
	public void deleteEpisodio(String nomeepisodio)
	{
		// raddoppia gli apici per tenere il nome dentro la stringa SQL
		String nome = nomeepisodio == null ? null : nomeepisodio.replace("'", "''");
		// A null name gives the text nomeepisodio='null', which matches only a row whose name is
		// literally null.
		String sql = "DELETE FROM "+DATABASE_TABLE+" WHERE nomeepisodio='"+nome+"'";
		this.delete(sql);
	}
	
	public void updateVerDb(Integer newVerDb)
	{
		
		mDb1.beginTransaction();
		// There is no WHERE clause, so every VERSIONE row gets the new number; recuperaVersioneDB
		// then reads it back from the first row.
		mDb1.execSQL("UPDATE VERSIONE SET verDB = " + newVerDb);
		mDb1.setTransactionSuccessful();
		mDb1.endTransaction();

	}

}
