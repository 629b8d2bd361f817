package de.obtavia.barmer.views;

import android.view.View;

import b.i.j.b_2;

/**
 * Passes the selected choice's two strings (fields a and b) to the listener, then closes the
 * dialog and clears activeDialog.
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
		// choices must hold b_2 elements whose a and b are Strings, or the casts fail.
		if (adapter.listener != null)
			adapter.listener.onItemSelected((String) ((b_2) adapter.
					choices.get(position)).a,
					(String) ((b_2) adapter.choices.
							get(position)).b);
		adapter.dialog.dismiss();
		adapter.activity.activeDialog = null;
	}
}
