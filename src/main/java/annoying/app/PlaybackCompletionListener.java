/*
 * When the media player finishes, it resets the playlist screen's play button to the play image
 * through the owning click listener's activity.
 */
package annoying.app;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private PlaylistPlayClickListener owner;

  PlaybackCompletionListener(PlaylistPlayClickListener owner)
  {
  	this.owner = owner;
  }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		this.owner.playlistActivity.playButton.setImageResource(R.drawable.av_play);
	}
}
