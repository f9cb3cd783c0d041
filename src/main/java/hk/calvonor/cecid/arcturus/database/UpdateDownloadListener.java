/*
 * Runs a content update in two stages, using state kept in SqliteUpdater. A JASON_DOWNLOADCOMPLETE
 * event sorts every listed id into the new, changed or unchanged maps by comparing it with
 * storedFiles. If anything differs, it clears the database and asks xmlDownloader for all listed
 * files. The later task-finished event sorts the downloaded XML files by type and loads them in a
 * fixed order, one transaction per file, then speaks the outcome through notifier. Failure events
 * only speak the error status.
 */
package hk.calvonor.cecid.arcturus.database;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.downloader.DownloadEvent;
import hk.calvonor.cecid.arcturus.downloader.DownloadEventType;
import hk.calvonor.cecid.arcturus.downloader.DownloadListener;
import hk.calvonor.cecid.arcturus.downloader.DownloadMessage;
import hk.calvonor.cecid.arcturus.downloader.JsonDownloadEvent;
import hk.calvonor.cecid.arcturus.routing.ParserUtil;
import hk.calvonor.cecid.arcturus.xmlloader.JunctionEntry;
import hk.calvonor.cecid.arcturus.xmlloader.JunctionResult;
import hk.calvonor.cecid.arcturus.xmlloader.LocationResult;
import hk.calvonor.cecid.arcturus.xmlloader.LocationSection;
import hk.calvonor.cecid.arcturus.xmlloader.MenuEntry;
import hk.calvonor.cecid.arcturus.xmlloader.MenuResult;
import hk.calvonor.cecid.arcturus.xmlloader.TagEntry;
import hk.calvonor.cecid.arcturus.xmlloader.TaggroupEntry;
import hk.calvonor.cecid.arcturus.xmlloader.TaggroupsResult;
import hk.calvonor.cecid.arcturus.xmlloader.TagsResult;
import hk.calvonor.cecid.arcturus.xmlloader.XmlLoader;
import hk.calvonor.cecid.arcturus.xmlloader.XmlType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Listener that turns download events into database updates on the shared SqliteUpdater state. It
 * compares the file list against stored hashes, then loads the downloaded XML files into the
 * tables.
 */
class UpdateDownloadListener implements DownloadListener{
    
        /**
         * The file maps, downloader, notifier and helper methods all live on this shared updater;
         * the listener keeps no state of its own.
         */
        final SqliteUpdater updater;

	UpdateDownloadListener(SqliteUpdater updater) {
            super();
            this.updater=updater;
	}
	
	/**
	 * Handles four event types: file list received, XML download finished, and file list or XML
	 * download failed. Any other type is ignored.
	 */
	@Override
	public void onEvent (DownloadEvent event) {
		if (event.getType().equals(DownloadEventType.JASON_DOWNLOADCOMPLETE)) {
			// Runs on every file-list event, even when nothing turns out to need updating.
			updater.clearCaches();
			// This event type is expected to arrive as a JsonDownloadEvent; any other class throws
			// ClassCastException here.
			JsonDownloadEvent jsonEvent = (JsonDownloadEvent) event;
			// The downloaded map goes from file id to hash. storedFiles is expected to hold the
			// stored id-to-hash map, and entries are removed from it as they are matched.
			updater.pendingFiles = jsonEvent.getValues();
            // The loop removes entries from storedFiles, not pendingFiles, so this key-set
            // iterator stays valid.
            Iterator it = updater.pendingFiles.keySet().iterator();
            String fileId="";
            String hash="";
            // Logged before the loop because the loop removes every matched id from storedFiles.
            Log.d("SQLITEUPDATER", "SQLITEUPDATER Update Checking SQL:" +
            		updater.storedFiles.entrySet().toString());
            Log.d("SQLITEUPDATER", "SQLITEUPDATER Update Checking JSN:" +
            		updater.pendingFiles.entrySet().toString());
            // Every listed file goes into exactly one bucket. newFiles holds new files,
            // changedFiles changed ones and unchangedFiles unchanged ones. After the loop, storedFiles
            // holds only stored files missing from the list, which are the deleted ones.
            while(it.hasNext()) {
            	
            	fileId=(String) it.next();
                hash = (String) updater.pendingFiles.get(fileId);
        		// Every listed file is queued, unchanged ones included, because any change
        		// rebuilds the whole database.
        		updater.listedFiles.add(fileId);
                
                // Example: stored {a:1, b:2, c:3} and listed {a:1, b:9, d:4} give a unchanged, b
                // changed and d new, and leave c in storedFiles as deleted, so a rebuild follows.
                if (updater.storedFiles.containsKey(fileId)) {
	                     String filehash=(String)updater.storedFiles.get(fileId);
	                     // A stored null hash puts the file in no bucket, so on its own it never
	                     // triggers a rebuild.
	                     if(filehash != null){
		                     // The hash comparison ignores case, so "AB12" and "ab12" count as
		                     // unchanged.
		                     if(!filehash.equalsIgnoreCase(hash)){
		                    	 // changedFiles keeps the hash from the new list, not the stored
		                    	 // one.
		                    	 updater.changedFiles.put(fileId, hash);
		                     }
		                     else{
		                    	 updater.unchangedFiles.put(fileId, hash);
		                     }
	                     }
	                     // Removing matched ids is what leaves only the deleted files behind in
	                     // storedFiles.
	                     updater.storedFiles.remove(fileId);
	                 
                } else {
                	// A listed id with no stored entry is new and keeps its listed hash.
                	updater.newFiles.put(fileId, hash);
                }
            }
            // Prints the four buckets now that sorting is done; storedFiles appears under Delete.
            logUpdateStatus();

            // Any new, changed or deleted file means the database is cleared and every listed file
            // is downloaded again.
            if(updater.newFiles.size() > 0 || updater.changedFiles.size() >0 ||  updater.storedFiles.size() > 0 ) {

            	// Clearing happens before the download is requested, not after it succeeds; a
            	// failed download then reaches only the error branch at the end.
            	updater.clearDatabase();      	
           
				// Said before the download starts: its end, which may come at once, is said after.
				updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_updating), TextToSpeech.QUEUE_FLUSH, null);
        		
            	// Every listed id is requested, unchanged ones included; the finished and failed
            	// download events are handled by the later branches of this method.
            	updater.xmlDownloader.startDownload(updater.listedFiles);
            }else {
            			 // Nothing is new, changed or deleted, so no download starts and the
            			 // current tables are only logged.
            			 updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_nothing_to_update), TextToSpeech.QUEUE_FLUSH, null);
                			
                         Log.d("SQLITEUPDATER", "SQLITEUPDATER>>>>>>>>>>>>>>>>>  Database Data <<<<<<<<<<<<<<<<<<<<<");
                         SqliteUtil.logAllTables();

            }
		}else if (event.getType().equals(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFINISHED)){

			// The finished event is expected to be a DownloadMessage. Its names are compared with
			// File.getName, so they must be bare file names without paths.
			DownloadMessage msg = (DownloadMessage)event;
			List fileNames =  msg.getFiles();
			File[] files = null;
			// One list per XML type, filled by the sorting loop below and loaded in the fixed
			// order after it.
			List<File> taggroupFiles = new ArrayList<File>();
			List<File> tagFiles = new ArrayList<File>();
			List<File> locationFiles = new ArrayList<File>();
			List<File> menuFiles = new ArrayList<File>();
			List<File> junctionFiles = new ArrayList<File>();

			// When storageDir is null, nothing is loaded, but the updated status is still shown
			// below.
			if (SqliteUpdater.storageDir != null) {
                // listFiles returns null when the directory does not exist or cannot be read,
                // which counts as a failed listing below.
                files = SqliteUpdater.storageDir.listFiles();
                // Only the entries named in this download are counted: leftovers the clearing could
                // not delete are skipped below. A listing that fails aborts the load.
                int named = 0;
                // Because files != null is part of the loop guard, a failed listing falls through
                // to the error branch instead of throwing.
                for (int i = 0; files != null && i < files.length; i++) {
                    if (fileNames.contains(files[i].getName())) named++;
                }
                // Example: three names requested and only two present give named 2, so the error
                // is spoken and nothing is loaded. Unrelated extra files do not change the count.
                if (files != null && named == fileNames.size()) {
                    Log.d("SQLITEUPDATER", "SQLITEUPDATER XML File Download Completed:  " 
                                + fileNames.size()+ " Files" + fileNames.toString());
                }else {
                        updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);
                        return;
                }
            }
			
			if(files != null)
			for(File file: files) {
				// Only plain .xml files named in this download are loaded. Stale files left in the
				// directory are skipped.
				if (  file.isDirectory() || !fileNames.contains(file.getName()) || !file.getName().endsWith(".xml"))
					continue;
                try {
                     // UNKNOWN files are only logged and join no list, so they are never loaded; a
                     // type that matches no branch is dropped the same way.
                     XmlType type = XmlLoader.getFileType(file);

                     if (type.equals(XmlType.TAGS)) {
                     	tagFiles.add(file);
                     	Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is a Tag XML");
                     }else if (type.equals(XmlType.MENU)) {
						menuFiles.add(file);
						Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is a Menu XML");
                     }else if (type.equals(XmlType.LOCATION)) {
						locationFiles.add(file);
						Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is a Location XML");
                     }else if (type.equals(XmlType.JUNCTION)){
						junctionFiles.add(file);
						Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is a Route  XML");
                     }else if (type.equals(XmlType.UNKNOWN)) {
                     	
                     	Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is Unknown XML");
                     
                     }else if (type.equals(XmlType.TAGGROUPS)) {
                     	taggroupFiles.add(file);
                     	Log.d("SQLITEUPDATER", "SQLITEUPDATER  " +file.getName() + " is a Tag Group XML");
                     }
                
                }catch (SAXException e) {
					// A file whose type cannot be read is only logged and is left out of the load.
					// The other files still load.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
			}		

            // The load order matters. Tag files insert the TAG_TABLE rows, and the group and
            // location files later only UPDATE rows that already exist, so loading them first
            // would drop their data.
            try {
                // Each file gets its own transaction, so if a later file fails, the files already
                // committed stay in place.
                Iterator iterator = tagFiles.iterator();
                while (iterator.hasNext()) {
                    File file = (File) iterator.next();
                    TagsResult result = (TagsResult) XmlLoader.getInstance()
                                .parseFile(file, XmlType.TAGS);
                    // Rows are keyed by the name the parsed file reports, while updateFileRecord
                    // below is given the local file name.
                    String fileId = result.getFileName();

                    List entries = result.getEntries();
                    SqliteUpdater.database.beginTransaction();
                    // Because this call follows beginTransaction, any database write it makes
                    // commits or rolls back together with this file's rows.
                    updater.updateFileRecord(file.getName());
                    try {
                    // Entries are saved in the order the parser returns them, and that order
                    // decides which angle wins when two entries share a from/to pair.
                    for(Iterator i = entries.iterator(); i.hasNext();) {
                        TagEntry te = (TagEntry)i.next();                        
                        String tagAddress = te.getTagAddress();
                        String content = te.getContent();
                        String neighborFlag = "";
                        // A tag is flagged "Neighbor" only when it has a neighbour string that
                        // ParserUtil accepts. Otherwise the flag is the empty string.
                        if(content != null && ParserUtil.hasNeighbors(content)){
                            neighborFlag = "Neighbor";
                            Log.d("SQLITEUPDATER", "SQLITEUPDATER "+tagAddress+"Has Neighbours");
                        }
                        
                        SqliteUpdater.saveTag( neighborFlag, te.getName(), tagAddress, te.getLanguageType(), te.getContent(), te.getContentDetails(), te.getContentOffline(), te.getPrimaryMenu(), te.getSectionMenu(), te.getCompassFriend(), fileId);
                      
                      // The direction map goes from source address to angle. Each entry is stored
                      // as a direction from that address to the current tag.
                      Map directions = te.getDirections();
                      Set keys = directions.keySet();
                      Iterator directionIterator = keys.iterator();                        
                      while (directionIterator.hasNext()) {
                          String fromAddress = (String) directionIterator.next();
                          // Angles are stored as the strings read from the file; no number parsing
                          // happens here.
                          String angle = (String) directions.get(fromAddress);
                          String toAddress = tagAddress;
                          // The first angle seen for a from/to pair wins. Later files or language
                          // entries with the same pair are not inserted.
                          if(SqliteUtil.countRows(DirectionTable.getInstance(), 
                                    new String[] {"TO_ADDRESS", "FROM_ADDRESS"},  
                                    new String[] {toAddress, fromAddress}) == 0 ){
                            SqliteUpdater.saveDirection(toAddress, fromAddress, angle, fileId);
                          }
                      }
                    }                        
                     // Success is marked only after every entry and direction is saved; an
                     // exception before this line makes endTransaction roll back the whole file.
                     SqliteUpdater.database.setTransactionSuccessful();
                     Log.d("SQLITEUPDATER", "SQLITEUPDATER " + file.getName() + " >>>>>>>>> SqliteData added");
                }finally{
                SqliteUpdater.database.endTransaction();
                }
                }
                                

                // Menu files also insert rows keyed by the parsed file name, and each file commits
                // or rolls back on its own.
                iterator = menuFiles.iterator();
                while(iterator.hasNext()){
                    File file = (File) iterator.next();
                    MenuResult result = (MenuResult) XmlLoader.getInstance()
                    .parseFile(file, XmlType.MENU);
                    String fileId = result.getFileName();
                    List entries = result.getEntries();
                    SqliteUpdater.database.beginTransaction();
                    updater.updateFileRecord(file.getName());
                    try {
                        for(Iterator i = entries.iterator(); i.hasNext();) {
                            MenuEntry me = (MenuEntry)i.next();

                            SqliteUpdater.saveMenu(me.getName(), me.getLanguageType(), me.getContent(), fileId, me.getAddress());
                        }
                        SqliteUpdater.database.setTransactionSuccessful();
                        Log.d("SQLITEUPDATER", "SQLITEUPDATER " + file.getName() + " >>>>>>>>> SqliteData added");
                    }finally{
                    SqliteUpdater.database.endTransaction();
                    }
                }
                
                
             iterator = taggroupFiles.iterator(); 
             while(iterator.hasNext()){ 
             File file = (File) iterator.next();
             TaggroupsResult tgRes = (TaggroupsResult) XmlLoader.getInstance()
             .parseFile(file, XmlType.TAGGROUPS);
                 // The transaction begins before the null check, so both branches below must end
                 // it, and each does.
                 SqliteUpdater.database.beginTransaction();
                 updater.updateFileRecord(file.getName());
                 if(tgRes != null){
                    List entries = tgRes.getEntries();
                    
                    try{
                         // A file with an empty entry list still commits an otherwise empty
                         // transaction.
                         for(Iterator i = entries.iterator(); i.hasNext();) {
                          TaggroupEntry tg = (TaggroupEntry)i.next();
                          String addr= tg.getTagAddress();
                          String groupName = tg.getGroupName();
                          String leader = tg.getGroupLeader();
                          Log.d("SQLITEUPDATER","GROUP_XML: "+" N: "+groupName+" Tag: "+addr+" L: "+leader);

                          // Tags not already in TAG_TABLE are skipped. The UPDATE matches on
                          // address only, so every language row of that tag gets the group.
                          if(SqliteUtil.countRows(TagTable.getInstance(), new String[] {"TAG_ADDRESS"},  
                                        new String[] {addr}) >= 1){
                              // Values are passed as bind arguments in placeholder order: leader,
                              // group name, address.
                              String inStatement="UPDATE TAG_TABLE "+
                              "SET "+
                              "GROUP_LEADER = ?, "+
                              "GROUP_NAME = ? "+
                              "WHERE "+
                              "TAG_ADDRESS = ? "
                              ;
                              SqliteUpdater.database.execSQL(inStatement, new Object[] {leader, groupName, addr});
                          }
                         }
                         Log.d("SQLITEUPDATER", "SQLITEUPDATER " +file.getName()+ " >>>>>>>>> SqliteGroupData Updated");
                         // Success is set after the loop, so an exception from countRows or
                         // execSQL rolls back every group update from this file.
                         SqliteUpdater.database.setTransactionSuccessful();
                    }finally{
                        SqliteUpdater.database.endTransaction();
                    }
                 } else {
                     // A file without a groups element still keeps its update record.
                     SqliteUpdater.database.setTransactionSuccessful();
                     SqliteUpdater.database.endTransaction();
                 }
           } 
            
            // Every address in a section gets the file's primary menu and that section's name. If
            // an address appears in several sections or files, the last one written wins.
            iterator = locationFiles.iterator();
             while(iterator.hasNext()) { 
            //Procedure for Primary and Section Menu Insertion    
             File file = (File) iterator.next();
             // Location files load after the tag files, so their PRIMARY_MENU and SECTION_MENU
             // overwrite the menu values saveTag stored from the tag files.
             LocationResult locRes = (LocationResult) XmlLoader.getInstance()
             .parseFile(file, XmlType.LOCATION);
             SqliteUpdater.database.beginTransaction();
             updater.updateFileRecord(file.getName());
             if(locRes != null){
                String primaryMenu=locRes.getPrimaryMenu();
                List sect = locRes.getSections();
                 try{
                     // Example: primary menu P with sections S1 {a, b} and S2 {b} leaves a with S1
                     // and b with S2, both under P.
                     LocationSection s = null;
                     for(Iterator i = sect.iterator(); i.hasNext();) {
                       s = (LocationSection)i.next(); 
                       String sectionName=s.getName();
                       List addresses = s.getAddresses();
                       Iterator j = addresses.iterator();
                       String address ="";
                       while(j.hasNext()) {
                                address =(String) j.next();
                                // As with groups, only existing tags are touched, and every
                                // language row of the address is updated.
                                if(SqliteUtil.countRows(TagTable.getInstance(), new String[] {"TAG_ADDRESS"},  
                                          new String[] {address}) >= 1){
                                    String inStatement="UPDATE TAG_TABLE "+
                                    "SET "+
                                    "PRIMARY_MENU = ?, "+
                                    "SECTION_MENU = ? "+
                                    "WHERE "+
                                    "TAG_ADDRESS = ? "
                                    ;
                                    SqliteUpdater.database.execSQL(inStatement, new Object[] {primaryMenu, sectionName, address});
                                }
                            }
                      
                    }
                    Log.d("SQLITEUPDATER", "SQLITEUPDATER " +file.getName()+ " >>>>>>>>> SqliteData Updated");
                    // Set after all sections, so any exception rolls back every menu update from
                    // this file.
                    SqliteUpdater.database.setTransactionSuccessful();
                }finally{
                 SqliteUpdater.database.endTransaction();
                }  
            }
        }   
            
            
            // Junctions are inserted without a duplicate check and are keyed by the parsed file
            // name rather than the local file name.
            iterator = junctionFiles.iterator();
            while(iterator.hasNext()){
                File file = (File) iterator.next();
                JunctionResult junRes = (JunctionResult) XmlLoader.getInstance()
                .parseFile(file, XmlType.JUNCTION);
                SqliteUpdater.database.beginTransaction();
                updater.updateFileRecord(file.getName());
                if(junRes != null) {
                   List entries = junRes.getEntries();
                    try{
                         for(Iterator i = entries.iterator(); i.hasNext();) {
                             JunctionEntry je = (JunctionEntry)i.next();               
                             SqliteUpdater.saveJunction(je.getJunctionTagAddress(), je.getDestinationAddress(), je.getLanguageType(), je.getContent(), junRes.getFileName());
                           }
                        // All junctions from one file commit together or not at all.
                        SqliteUpdater.database.setTransactionSuccessful();
                        Log.d("SQLITEUPDATER", "SQLITEUPDATER " + file.getName() + " >>>>>>>>> SqliteData added");
                    }finally{
                        SqliteUpdater.database.endTransaction();
                    }
                }
            }
            
		// Reached only when every load loop finished without a parser or read exception.
		// QUEUE_FLUSH drops any speech still queued, including the earlier updating message.
		updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_updated), TextToSpeech.QUEUE_FLUSH, null);

        Log.d("SQLITEUPDATER", "SQLITEUPDATER>>>>>>>>>>>>>>>>>  Database Data <<<<<<<<<<<<<<<<<<<<<");
        SqliteUtil.logAllTables();

    } catch (SAXException e) {
		// A parse or read failure stops the remaining files and shows the error status instead of
		// the updated status.
		Log.d("SQLITEUPDATER", "SQLITEUPDATER: "+ e.toString());
		updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);
    } catch (IOException e){
		Log.d("SQLITEUPDATER", "SQLITEUPDATER: "+ e.toString());
		updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);
    } catch (ParserConfigurationException e) { 
			Log.d("SQLITEUPDATER", "SQLITEUPDATER: "+ e.toString());
			updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);
    }
		}else if(event.getType().equals(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFAILS)
				|| event.getType().equals(DownloadEventType.JASON_EXCEPTION)){

			// No database work happens for these events; only the error status is spoken, flushing
			// any queued speech.
			Log.d("SQLITEUPDATER", "SQLITEUPDATER Error in download XML");
			updater.notifier.speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);

		}
	
	}
	

	//logging for check update
	private void logUpdateStatus(){
		//logging only
		if(updater.newFiles.keySet() != null)
		Log.d("SQLITEUPDATER", "SQLITEUPDATER XML Status New: " +
		updater.newFiles.keySet().toString());
		if(updater.changedFiles.keySet() != null)
		Log.d("SQLITEUPDATER", "SQLITEUPDATER XML Status Update: " +
		updater.changedFiles.keySet().toString());
		// Labelled Delete because, after the sorting loop, storedFiles holds only the ids the new
		// list did not contain.
		if(updater.storedFiles.keySet() != null)
		Log.d("SQLITEUPDATER", "SQLITEUPDATER XML Status Delete: " +
		updater.storedFiles.keySet().toString());
		if(updater.unchangedFiles.keySet() != null)
		Log.d("SQLITEUPDATER", "SQLITEUPDATER XML Status No Change: " +
		updater.unchangedFiles.keySet().toString());

	}

}
