/*
 * Backs the playlist list with one row per recording file, taken once when the adapter is built.
 * refreshPlaylist therefore creates a new adapter to pick up changes. A file whose absolute path
 * equals the activity's last processed path starts selected and checked. Each row shows the name,
 * the duration read from the WAV data, the date and the size, plus a delete button and a checkbox.
 */
package annoying.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import annoying.app.audio.RecordingStorage;
import annoying.wav.WavFile;

import java.io.File;
import java.text.SimpleDateFormat;

final class PlaylistAdapter extends BaseAdapter {

	private PlaylistActivity activity;
	private PlaylistItem[] items;
	private Activity context;

	public PlaylistAdapter(PlaylistActivity activity, Activity context,
			RecordingStorage storage) {
		this.activity = activity;
		this.context = context;
		File[] files = storage.listRecordings();
		items = new PlaylistItem[files.length];
		for (int i = 0; i < files.length; i += 1) {
			boolean isLastFilePath =
					files[i].getAbsolutePath().equals(activity.filePath);
			// The adapter sets the selection but never clears it, so an earlier selection stays
			// when no file matches.
			if (isLastFilePath) {
				activity.selectedFile = files[i];
			}
			items[i] = new PlaylistItem(activity, files[i], isLastFilePath);
		}
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent)
	{
		final View vi;

		// When convertView is not null, we can reuse it
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Activity.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.activity_playlist_item, parent, false);
		} else {
			vi = convertView;
		}

		final PlaylistItem f = (PlaylistItem) getItem(pos);
		final File file = f.file;
		// File.equals compares paths, so the highlight follows the selection across separately
		// built File objects.
		vi.setBackgroundResource(file.equals(activity.selectedFile) ?
				R.drawable.gradient_bg_selected : R.drawable.gradient_bg);
    final TextView fileName = (TextView) vi.findViewById(R.id.file_name);
    fileName.setText(file.getName());
    final TextView fileDuration = (TextView) vi.findViewById(R.id.file_duration);
    try {
	    final WavFile wavFile = WavFile.open(file);
	    // Integer division drops the fraction. For example, 1411200 samples at 22050 Hz give 64 s,
	    // which shows as "01:04".
	    final long durationInS = (wavFile.getSampleCount()
	    		/ wavFile.getSampleRate());
	    fileDuration.setText(String.format("%02d:%02d",
	    		durationInS / 60, durationInS % 60));
    } catch (Exception e) {
    	// A recycled row must not keep the duration of the file it showed before.
    	fileDuration.setText("");
    	e.printStackTrace();
    }
    final TextView fileMeta = (TextView) vi.findViewById(R.id.file_meta);
    // Size uses 1000 bytes per KB with integer division, so a 2500-byte file shows "~2 KB".
    fileMeta.setText(String.format("%s  ~%s KB",
    		new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(file.lastModified()),
    		file.length() / 1000));
		
		// Add delete button handler.
		final Button deleteButton = (Button) vi.findViewById(R.id.playlist_button_delete);
		// Fresh listeners on each bind make recycled rows act on their current file.
		deleteButton.setOnClickListener(new DeleteClickListener(activity, file));

		// Build and set up check boxes.
		final CheckBox checkBox = (CheckBox) vi.findViewById(R.id.playlist_checkbox);
		checkBox.setChecked(f.checked);
		checkBox.setTag(pos);
		checkBox.setOnClickListener(new PlaylistCheckClickListener(activity));

		return vi;
	}

}
