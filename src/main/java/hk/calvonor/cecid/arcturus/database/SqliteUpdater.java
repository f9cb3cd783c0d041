/*
 * Keeps local SQLite content in step with files listed in a remote manifest. checkForUpdates asks
 * JsonParser to fetch the manifest unless there is no network or a fetch or XML download is
 * already running; in those cases it speaks a status message instead. JsonParser and
 * ArcturusXmlFileDownloader share one UpdateDownloadListener built around this updater. The static
 * save methods turn parsed values into single-row inserts through SqliteUtil.insertRow.
 * clearDatabase removes downloaded files and the rows those saves wrote.
 */
package hk.calvonor.cecid.arcturus.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.downloader.ArcturusXmlFileDownloader;
import hk.calvonor.cecid.arcturus.downloader.DownloadListener;
import hk.calvonor.cecid.arcturus.downloader.JsonParser;
import hk.calvonor.cecid.arcturus.routing.PathFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SqliteUpdater {

    private static final String TAG = "SQLITEUPDATER";
    /**
     * storageDir and database are static but assigned in the constructor, so they stay null until
     * the first SqliteUpdater is built, and each new instance reassigns them.
     */
    static File storageDir;
    private final String manifestUrl = "https://updates.example/xmls/manifest.json";
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to JsonParser and ArcturusXmlFileDownloader.
     */
    private DownloadListener downloadListener = new UpdateDownloadListener(this);
    private JsonParser jsonParser;
    static SQLiteDatabase database;
    ArcturusXmlFileDownloader xmlDownloader;
    private static SqliteUpdater instance = null;
    /**
     * These are file-tracking caches held as raw collections. clearCaches empties four of them and
     * reloads storedFiles from the database.
     */
    ArrayList listedFiles;
    Map newFiles;
    Map changedFiles;
    Map storedFiles;
    Map unchangedFiles;
    TextToSpeechManager notifier;
    /**
     * pendingFiles is not created in the constructor. updateFileRecord reads it, so it has to be
     * assigned before that call.
     */
    Map pendingFiles;

    /**
     * Returns the shared updater, creating it on the first call. The constructor is public, so
     * other instances can still be built, and each one overwrites the static storageDir and
     * database.
     */
    public static SqliteUpdater getInstance(){
        if ( instance == null ){
            instance = new SqliteUpdater();
        }
        return instance;
    }

    public SqliteUpdater(){
        // AlertManager, the app context and SqliteUtil are all read here, so they must be ready
        // first. getExternalFilesDir returns null when external storage is unavailable, and
        // clearDatabase checks for that.
        notifier = AlertManager.getInstance().getSpeech();
        storageDir = ArcturusApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        database = SqliteUtil.getInstance().getDatabase();
        jsonParser = JsonParser.getInstance(downloadListener);
        xmlDownloader = ArcturusXmlFileDownloader.getInstance(downloadListener);
        listedFiles = new ArrayList();
        newFiles = new HashMap();
        changedFiles = new HashMap();
        storedFiles = new HashMap();
        unchangedFiles = new HashMap();
    }

    /**
     * Writes an update record only for a file that has an MD5 entry in pendingFiles; a name
     * missing from pendingFiles is ignored and gets no record.
     */
    final void updateFileRecord(String fileName){
        if  ( pendingFiles.containsKey(fileName) ){
            SqliteUpdater.saveUpdateRecord(fileName, (String) pendingFiles.get(fileName));
        }
    }

    /**
     * Inserts one UPDATE_TABLE row that pairs the file name with its MD5 value.
     */
    private static void saveUpdateRecord(String fileName, String md5){
        ContentValues tuple = new ContentValues();
        tuple.put(UpdateSchema.FILE_NAME_COLUMN, fileName);
        tuple.put(UpdateSchema.MD_5_COLUMN, md5);
        SqliteUtil.insertRow(UpdateSchema.UPDATE_TABLE_NAME, tuple);
    }

    /**
     * The argument order is toAddress first and fromAddress second; swapping them at a call site
     * stores the direction reversed.
     */
    static void saveDirection(String toAddress, String fromAddress, String angle, String fromFile){
        ContentValues tuple = new ContentValues();
        tuple.put(DirectionSchema.FROM_ADDRESS_COLUMN, fromAddress);
        tuple.put(DirectionSchema.TO_ADDRESS_COLUMN, toAddress);
        tuple.put(DirectionSchema.ANGLE_COLUMN, angle);
        tuple.put(DirectionSchema.FROM_FILE_COLUMN, fromFile);
        SqliteUtil.insertRow(DirectionSchema.DIRECTION_TABLE_NAME, tuple);
    }

    /**
     * The content argument is stored in CONTENT, and id is written to _ID directly.
     */
    static void saveTag(String id, String tagName, String tagAddress, String languageType, String content, String content_details, String offlineContent, String primaryMenu, String sectionMenu, String compassFriend, String fileName){

        ContentValues tuple = new ContentValues();
        tuple.put(TagSchema.ID_COLUMN, id);
        tuple.put(TagSchema.TAG_NAME_COLUMN, tagName);
        tuple.put(TagSchema.TAG_ADDRESS_COLUMN, tagAddress);
        tuple.put(TagSchema.LANGUAGE_TYPE_COLUMN, languageType);
        tuple.put(TagSchema.CONTENT_COLUMN, content);
        tuple.put(TagSchema.CONTENT_DETAILS_COLUMN, content_details);
        tuple.put(TagSchema.CONTENT_OFFLINE_COLUMN, offlineContent);
        tuple.put(TagSchema.PRIMARY_MENU_COLUMN, primaryMenu);
        tuple.put(TagSchema.SECTION_MENU_COLUMN, sectionMenu);
        tuple.put(TagSchema.COMPASS_FRIEND_COLUMN, compassFriend);
        tuple.put(TagSchema.FROM_FILE_COLUMN, fileName);
        SqliteUtil.insertRow(TagSchema.TAG_TABLE_NAME, tuple);
    }

    /**
     * _ID is not set here. name and languageType fill MenuTable's two NOT NULL columns, while
     * content, fileName and address may be null.
     */
    static void saveMenu(String name, String languageType, String content, String fileName, String address ){
        ContentValues tuple = new ContentValues();
        tuple.put(MenuTable.NAME_COLUMN, name);
        tuple.put(MenuTable.LANGUAGE_TYPE_COLUMN, languageType);
        tuple.put(MenuTable.CONTENT_COLUMN, content);
        tuple.put(MenuTable.FROM_FILE_COLUMN, fileName);
        tuple.put(MenuTable.ADDRESS_COLUMN, address);
        SqliteUtil.insertRow(MenuTable.MENU_TABLE_NAME, tuple);
    }

    /**
     * tagAddress, dest_address and language_type fill the junction table's three NOT NULL columns;
     * FROM_FILE records which downloaded file produced the row.
     */
    static void saveJunction(String tagAddress, String dest_address, String language_type, String content, String fileName){

        ContentValues tuple = new ContentValues();
        tuple.put(JunctionTable.JUNCTION_TAG_ADDRESS_COLUMN, tagAddress);
        tuple.put(JunctionTable.DESTINATION_ADDRESS_COLUMN, dest_address);
        tuple.put(JunctionTable.LANGUAGE_TYPE_COLUMN, language_type);
        tuple.put(JunctionTable.CONTENT_COLUMN, content);
        tuple.put(JunctionTable.FROM_FILE_COLUMN, fileName);
        SqliteUtil.insertRow(JunctionTable.JUNCTION_TABLE_NAME, tuple);
    }

    /**
     * Empties the listed, new, changed and unchanged file caches. storedFiles is instead replaced with
     * the map from SqliteUtil.getFileHashMap().
     */
    final void clearCaches(){
        listedFiles.clear();
        newFiles.clear();
        changedFiles.clear();
        unchangedFiles.clear();
        storedFiles = SqliteUtil.getFileHashMap();

    }

    public void checkForUpdates(){
        // Runs on every call, before the checks, including calls that end by only speaking a
        // status message.
        PathFinder.reset();
        // Checks run in order: no network, then manifest still loading, then XML download running.
        // The manifest is fetched only when all three pass. Each message uses QUEUE_FLUSH, which
        // replaces whatever the speech engine had queued.
        if ( !ArcturusUtil.isNetworkConnected() ){
            notifier.speak(ArcturusApp
                    .getContext()
                    .getString(R.string.update_nonetwork),
                    TextToSpeech.QUEUE_FLUSH, null);

        }else if ( jsonParser.isLoading() ) {
            notifier.speak(ArcturusApp
                    .getContext()
                    .getString(R.string.update_updating),
                    TextToSpeech.QUEUE_FLUSH, null);

        }else if ( xmlDownloader.isRunning() ){
            // The downloader supplies its own status text, which is spoken as is.
            notifier.speak(xmlDownloader.getStatusText(),
                    TextToSpeech.QUEUE_FLUSH, null);

        }else {
            jsonParser.fetch(manifestUrl);
        }

    }

    /**
     * Deletes downloaded files first, then empties the update, tag, menu, direction and junction
     * tables in one transaction; the parse and site tables are left alone. Emptying UPDATE_TABLE
     * also drops every stored MD5 record.
     */
    public void clearDatabase(){

        if ( storageDir != null) {
            File[] files = storageDir.listFiles();
            // Only one directory level is walked: a subdirectory's children are deleted, then the
            // subdirectory. Nothing deeper is descended into. A listing that fails deletes nothing.
            if (files != null)
            for (File file : files) {
                if (file.isDirectory()) {
                    String[] children = file.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(file, children[i]).delete();
                    }
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }

        // setTransactionSuccessful comes after all five deletes and before endTransaction. If any
        // delete throws, the finally block ends the transaction without that mark, so it is rolled
        // back.
        database.beginTransaction();
        try {
            // Each call passes null as its second argument and logs the returned value. TAG
            // appears twice, once as the log tag and once in the message text.
            Log.d(TAG, TAG + "Clear Table UpdateTable Row Deleted: "
                    + SqliteUtil.deleteRows( UpdateSchema.UPDATE_TABLE_NAME, null ));
            Log.d(TAG, TAG + "Clear Table TagTable Row Deleted: "
                    + SqliteUtil.deleteRows( TagSchema.TAG_TABLE_NAME, null ));

            Log.d(TAG, TAG + "Clear Table MenuTable Row Deleted: "
                    + SqliteUtil.deleteRows( MenuTable.MENU_TABLE_NAME, null ));
            Log.d(TAG, TAG + "Clear Table DirectionTable Row Deleted: "
                    + SqliteUtil.deleteRows( DirectionSchema.DIRECTION_TABLE_NAME, null ));
            Log.d(TAG, TAG + "Clear Table JunctionTable Row Deleted: "
                    + SqliteUtil.deleteRows( JunctionTable.JUNCTION_TABLE_NAME, null ));

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }

    }

}
