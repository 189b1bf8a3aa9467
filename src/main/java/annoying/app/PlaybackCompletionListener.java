package annoying.app;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private PlaylistPlayClickListener owner;

  PlaybackCompletionListener(PlaylistPlayClickListener _owner)
  {
  	super();
  	this.owner = _owner;
  }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCompletion(MediaPlayer mp)
	{
	  // Puts the play icon back once playback finishes on its own.
	  final int playDrawableId = R.drawable.av_play;
		this.owner.playlistActivity.playButton.setImageResource(playDrawableId);
	}
}
