package it.dalrario.csiseries;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Same copy-once scheme as DatabaseHelper, but for the English asset file. onCreate and onUpgrade
 * are empty, so no schema is built or migrated.
 */
public class DatabaseHelperEnglish extends SQLiteOpenHelper{
 	 
    //The Android's default system path of your application database.
    private static String DB_PATH = "/data/data/it.dalrario.csiseries/databases/";
 
    private static final String DATABASE_NAME = "csi_v1English.sqlite";
 
    private SQLiteDatabase myDataBase;
 
    private final Context myContext;
    private String _dbname = "";
    
    public DatabaseHelperEnglish(Context context) {
 
        super(context, DATABASE_NAME, null, 3);
        _dbname = DATABASE_NAME;
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }	

    private boolean checkDataBase(){
 
        String myPath = DB_PATH + _dbname;
        File file = new File(myPath);
        // Only the file's existence is checked. An updated asset is never copied over a file that
        // is already there.
        return file.exists();
    }
 
   
    private void copyDataBase() throws IOException{
 
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(_dbname);
	        
        
        // Path to the just created empty db
        String outFileName = DB_PATH + _dbname;
 
        //Open the empty db as the output stream
        FileOutputStream myOutput = new FileOutputStream(outFileName);
 
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (IOException e) {
            // A partial copy is removed, or checkDataBase would keep it for good.
            myOutput.close();
            new File(outFileName).delete();
            throw e;
        } finally {
            //Close the streams
            myOutput.close();
            myInput.close();
        }
 
    }
    
    public void createDataBase() throws IOException{
 
    	//Creo la directory (se non esiste)
    	File cartella = new File(DB_PATH);
    	// The directory has to exist before FileOutputStream can create the file inside it.
    	if ( !cartella.exists()) {
          	cartella.mkdirs();
          	
        } 	
        if(!checkDataBase()){
            copyDataBase();
        }
        
    }
 
    public void close(){

        if(myDataBase != null)
            myDataBase.close();

    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
 
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
    }
 
    /**
     * Opens the file by path, outside the helper's own version handling. The handle is kept so
     * that close() can release it.
     */
    public SQLiteDatabase openDataBase() throws SQLException{
 
        String myPath = DB_PATH + _dbname;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE );
        return myDataBase;
    }
 
    public Cursor getPersonaggi()
    {
    	String sql = "select nome from PERSONAGGI ";
    	
    	// This handle is separate from the one openDataBase returns. The caller must close the
    	// cursor.
    	return this.getReadableDatabase().rawQuery(sql, null);

    	
    }
    
}
