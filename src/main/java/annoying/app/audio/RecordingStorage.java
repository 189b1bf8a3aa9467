package annoying.app.audio;

import android.os.Environment;
import android.util.Log;

import annoying.app.RecordActivity;
import annoying.app.exception.NoSdCardException;

import com.google.common.collect.Ordering;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles all the I/O operations involving voice recordings
 */
public final class RecordingStorage {
	private static final String logTag=RecordActivity.class.getCanonicalName();
	private String directoryName;
	private Pattern filePattern;
	/**
	 * Each construction replaces the shared instance; getInstance returns null until one exists.
	 */
	private static RecordingStorage instance;
	
	public RecordingStorage(String directoryName) {		
		this.directoryName=directoryName;
		// find() matches anywhere in the name; group 1 holds the digits used as the sequence
		// number.
		this.filePattern=Pattern.compile("annoying-(\\d+)(.*)");
		instance = this;
	}
	
	public final static RecordingStorage getInstance() {
	    return instance;
	}
	
	/**
	 * @return the directory where voice recordings are stored.
	 * @throws NoSdCardException if the directory cannot be opened or created.
	 */
	public final File getDirectory() {
       	String state = Environment.getExternalStorageState();                     
        if (!state.equals(Environment.MEDIA_MOUNTED))  {
            Log.e(logTag, "No SDCARD");
            throw new NoSdCardException();
        } else {
        	File destination = Environment.getExternalStoragePublicDirectory(directoryName);
        	
        	// mkdirs returns false when the directory already exists, so that case is checked
        	// before failing.
        	if (!destination.mkdirs()) {
        		// check for existence, this can't be a file
	        	if (destination.isDirectory()) {
	        		return destination;
	        	} else {
	        		Log.e(logTag, "Directory not created");
	        		throw new NoSdCardException();
	        	}   		
        	} else {
        		return destination;
        	}
        }		
	}
	
	public final File getDirectoryPath() {
		return Environment.getExternalStoragePublicDirectory(directoryName);
	}
	
	/**
	 * @return this application's next recording name.
	 * @throws NoSdCardException if the next recording name can't be obtained
	 */
	public final String nextRecordingName() {
		File destination = Environment.getExternalStoragePublicDirectory(directoryName);
		
		// Unlike getDirectory, this never creates the directory.
		if (!destination.isDirectory())
			throw new NoSdCardException();
		
		File[] existing = this.listRecordings();
		int currentSequence = 0;
		
		for (int i=0;i<existing.length;i++) {
			Matcher m=this.filePattern.matcher(existing[i].getName());
			if (!m.find()) continue;
			int currentMatch = Integer.parseInt(m.group(1));
			if (currentMatch > currentSequence) currentSequence = currentMatch;
		}
		
		// Zero-padded to five digits: a highest existing number of 42 gives 00043, and an empty
		// directory gives 00001.
		return String.format("%05d",currentSequence+1);
	}
	
	/**
	 * @return all the recordings in the installation directory, ordered by modification time
	 */
	public final File[] listRecordings() {
		File[] recordings=Environment.getExternalStoragePublicDirectory(directoryName).listFiles();
		// listFiles returns null when the directory is missing or unreadable; callers get an empty
		// array instead.
		if (recordings==null) return new File[0];
		
		List<File> validRecordings=new ArrayList<File>();
		// Files whose names don't match filePattern are dropped, so nextRecordingName only sees
		// recordings.
		for (int i=0;i<recordings.length;i++) {
			Matcher m=this.filePattern.matcher(recordings[i].getName());
			if (!m.find())
			    continue;
			validRecordings.add(recordings[i]);
		}
		
		LastModifiedFunction function = new LastModifiedFunction(this);
		return (File[]) Ordering.natural().reverse().onResultOf(function).sortedCopy(validRecordings).toArray(new File[0]);
	}
}
