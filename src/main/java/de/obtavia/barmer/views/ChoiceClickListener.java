package de.obtavia.barmer.views;

import android.view.View;

/**
 * Passes the selected choice's two strings (fields first and second) to the listener, then closes
 * the dialog and clears activeDialog.
 */
public class ChoiceClickListener implements View.OnClickListener
{

	public final ChoiceListAdapter adapter;
	public final int position;

	public ChoiceClickListener(ChoiceListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (adapter.listener != null)
			adapter.listener.onItemSelected(adapter.choices.get(position).first,
					adapter.choices.get(position).second);
		adapter.dialog.dismiss();
		adapter.activity.activeDialog = null;
	}
}
