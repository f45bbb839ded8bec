/*
 * Toggles the album detail fragment's edit mode each time the edit action fires, and does nothing
 * while the adapter is empty. Leaving edit mode restores the button label and hides the bottom
 * bar. Entering it clears the selection, shows the bar and styles the delete button from the
 * selected count. Both paths clear editPending and then redraw the list.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;

class OfflineEditListener implements ActionListener {
    final AlbumDetailFragment fragment;

    OfflineEditListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (this.fragment.adapter.getCount() != 0) {
            if (this.fragment.adapter.isEditMode()) {
                this.fragment.editButton.setText("编辑");
                this.fragment.adapter.setEditMode(false);
                this.fragment.bottomBar.setVisibility(View.GONE);
                this.fragment.editPending = false;
            } else {
                this.fragment.editButton.setText("取消");
                this.fragment.adapter.getSelectedItems().clear();
                this.fragment.adapter.setEditMode(true);
                this.fragment.bottomBar.setVisibility(View.VISIBLE);
                // With a count of 0 the delete button gets the nonclickable colour and a label
                // ending in (0).
                if (this.fragment.adapter.getSelectedCount() > 0) {
                    this.fragment.actionButton.setBackgroundColor(this.fragment.getResources().getColor(R.color.offline_bottom_bar_delete_clickable));
                } else {
                    this.fragment.actionButton.setBackgroundColor(this.fragment.getResources().getColor(R.color.offline_bottom_bar_delete_nonclickable));
                }
                this.fragment.actionButton.setText(this.fragment.getResources().getString(R.string.delete_selected) + "(" + this.fragment.adapter.getSelectedCount() + ")");
                this.fragment.editPending = false;
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
