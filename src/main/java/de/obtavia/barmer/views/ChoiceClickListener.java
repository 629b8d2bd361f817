package de.obtavia.barmer.views;

import android.util.Pair;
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
		// choices must hold Pair elements whose first and second are Strings, or the casts fail.
		if (adapter.listener != null)
			adapter.listener.onItemSelected((String) ((Pair) adapter.
					choices.get(position)).first,
					(String) ((Pair) adapter.choices.
							get(position)).second);
		adapter.dialog.dismiss();
		adapter.activity.activeDialog = null;
	}
}
