package annoying.app;

import java.io.File;

/**
 * Row model holding a recording file and whether its checkbox is checked.
 */
final class PlaylistItem {
	
	public PlaylistItem(PlaylistActivity activity, File file, boolean checked) {
		this.activity = activity;
		this.file = file;
		this.checked = checked;
	}

	/** Reference to activity this playlist item is being used. */
	private PlaylistActivity activity;

	/** Check value. */
	boolean checked;

	/** Master file reference. */
	File file;

}
