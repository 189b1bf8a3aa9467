package annoying.app;

import android.media.MediaPlayer;

final class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private RecordPlayClickListener owner;

  RecordPlaybackCompletionListener(RecordPlayClickListener _owner)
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
	  final int playDrawableId = R.drawable.annoying_play;
	  // Puts the play icon back in the right-hand slot once playback finishes on its own.
	  this.owner.recordActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(0,
	  		0, playDrawableId, 0);
	}
}
