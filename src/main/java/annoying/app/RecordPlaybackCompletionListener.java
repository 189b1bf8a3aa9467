/*
 * When the recording's playback finishes, it puts the play icon back as the record screen play
 * button's right-hand drawable and clears the other three sides.
 */
package annoying.app;

import android.media.MediaPlayer;

final class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private RecordPlayClickListener owner;

  RecordPlaybackCompletionListener(RecordPlayClickListener owner)
  {
  	this.owner = owner;
  }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCompletion(MediaPlayer mp)
	{
	  this.owner.recordActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(0,
	  		0, R.drawable.annoying_play, 0);
	}
}
