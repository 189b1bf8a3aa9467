/*
 * Checkbox handler that keeps at most one playlist item checked. It stores that item's file as the
 * activity's selectedFile, or null when the box is unchecked, then refreshes the list.
 */
package annoying.app;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

final class PlaylistCheckClickListener implements View.OnClickListener {
    private PlaylistActivity playlistActivity;

    PlaylistCheckClickListener(PlaylistActivity activity) {
        this.playlistActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlaylistItem playlistItem;
        CheckBox cb;
        int selectedPosition;

        // Deselect all checkboxes first
        for (int i = 0; i < this.playlistActivity.getListAdapter().getCount(); i++) {
            // Deactivate PlaylistItem
            playlistItem = (PlaylistItem) this.playlistActivity.getListAdapter().getItem(i);
            // Unchecking every item first makes the list act as single choice.
            playlistItem.checked = false;
        }

        cb = (CheckBox) v;
        // The checkbox tag must hold its adapter position as an Integer; the cast fails otherwise.
        selectedPosition = (Integer) cb.getTag();
        // Manage the PlaylistItem Data
        playlistItem = (PlaylistItem) this.playlistActivity.getListAdapter().getItem(selectedPosition);
        playlistItem.checked = cb.isChecked();

        // Remove selected file if checkbox is unselected
        this.playlistActivity.selectedFile = cb.isChecked() ? playlistItem.file : null;

        // Notify ListAdapter about data change
        ((BaseAdapter) this.playlistActivity.getListAdapter()).notifyDataSetChanged();
    }
}
