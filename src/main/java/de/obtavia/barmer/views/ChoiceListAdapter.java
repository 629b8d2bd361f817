/*
 * Supplies the rows of the choice dialog that MainActivity.showDialog builds. Row texts come from
 * items, and each row's click goes to a ChoiceClickListener that reads listener, choices, dialog
 * and activity back from this adapter by position. Count and item lookup use items, not the array
 * handed to the superclass, so items and choices must have the same length and order.
 */
package de.obtavia.barmer.views;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.obtavia.barmer.R;
import de.obtavia.barmer.base.ResultCallback;

import java.util.List;

public class ChoiceListAdapter extends ArrayAdapter<String>
{
	public LayoutInflater inflater;
	public final MainActivity activity;
	public final String[] items;
	public final float textSize;
	public final ResultCallback<Integer> listener;
	public final List<Pair<String, String>> choices;
	public final Dialog dialog;

	public ChoiceListAdapter(MainActivity activity,
							 Context context, int textViewResourceId, String[] objects, String[] items,
							 float textSize, ResultCallback<Integer> listener,
							 List<Pair<String, String>> choices, Dialog dialog)
	{
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.items = items;
		this.textSize = textSize;
		this.listener = listener;
		this.choices = choices;
		this.dialog = dialog;
		inflater = (LayoutInflater) activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public String getItem(int position)
	{
		return items[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a new row on every call and ignores convertView, so each row gets its own click
	 * listener bound to index i.
	 */
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		View result;
		TextView item;
		result = inflater.inflate(R.layout.dialog_list_item, null);
		item = result.findViewById(R.
				id.tvDialogListItem);
		item.setText(items[i]);
		// A size of zero or below, such as the -1f the plain dialogs pass, keeps the layout's own
		// text size. A positive value is applied in dp.
		if (textSize > 0)
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					textSize);
		result.setOnClickListener(new ChoiceClickListener(this, i));
		return result;
	}
}
