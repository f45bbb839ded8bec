/*
 * Toggles the fragment's edit mode and does nothing while the adapter is empty. Entering edit mode
 * empties both selection sets, shows the bottom bar and labels the delete button with the selected
 * count. Leaving it clears the selection and hides the bar. Both paths reset allSelected and then
 * redraw the list.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;

class EditToggleListener implements ActionListener
{

	EditToggleListener(OfflineFragment fragment)
	{
		this.fragment = fragment;
	}

	final OfflineFragment fragment;

	public void onAction()
	{
		if (this.fragment.adapter.getCount() == 0)
			return;
		if (!this.fragment.adapter.isEditMode())
		{
			this.fragment.editButton.setText("取消");
			this.fragment.adapter.getSelectedItems().clear();
			this.fragment.adapter.getSelectedGroups().clear();
			this.fragment.adapter.setEditMode(true);
			this.fragment.bottomBar.setVisibility(View.VISIBLE);
			// The count is read after both selection sets were emptied, so the color and label
			// reflect that emptied selection.
			if (this.fragment.adapter.getSelectedCount() > 0){
				this.fragment.deleteButton.setBackgroundColor(this.fragment.getResources().getColor(
						R.color.offline_bottom_bar_delete_clickable));
			}else{
				this.fragment.deleteButton.setBackgroundColor(this.fragment.getResources().getColor(
						R.color.offline_bottom_bar_delete_nonclickable));
			}
			this.fragment.deleteButton.setText(this.fragment.getResources().getString(
					R.string.delete_selected)
					+ "("
					+ this.fragment.adapter.getSelectedCount() + ")");
			fragment.allSelected = false;
		}
		else
		{
			this.fragment.editButton.setText("编辑");
			this.fragment.adapter.setEditMode(false);
			this.fragment.adapter.clearSelection();
			fragment.allSelected = false;
			this.fragment.bottomBar.setVisibility(View.GONE);
			fragment.allSelected = false;
		}
		this.fragment.adapter.notifyDataSetChanged();
	}
}
