/*
 * Event naming either one file, as workers send, or the whole file list, as the downloader sends;
 * the field the chosen constructor does not set stays null.
 */
package hk.calvonor.cecid.arcturus.downloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadMessage extends DownloadEvent {
	
	private List files;
	private String fileName;
	
	
	public DownloadMessage(DownloadEventType type, String fileName) 
	{
		super(type);
		this.setFileName(fileName);
	}
	
	public DownloadMessage(DownloadEventType type, ArrayList files)
	{
		super(type);
		this.setFiles(files);
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setFiles(List files) {
		this.files = files;
	}
	
	public String getFileName() {
		return fileName;
	}

	public List getFiles() {
		return files;
	}
	
}
