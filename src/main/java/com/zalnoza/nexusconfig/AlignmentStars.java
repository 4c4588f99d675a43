package com.zalnoza.nexusconfig;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Star picker. It returns the clicked row position as a decimal string under "returnedData", and
 * the caller parses it back into an index into Stars.stars.
 */
public class AlignmentStars extends ListActivity {

	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent is reused as the result, so its own extras come back alongside
		// "returnedData".
		intent = getIntent();

		// no list title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set up the list of stars
		setListAdapter(new StarArrayAdapter(this, Stars.stars));

		// list parameters
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setDivider(new ColorDrawable(0x99FF0000));
		lv.setDividerHeight(1);

		// return with the selected star index as the returned data
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String ret = String.valueOf(position);

				//Prepare data intent
				intent.putExtra("returnedData", ret);
				//Activity finished ok, return the data
				setResult(RESULT_OK, intent);

				finish();
			}
		});
	}
}
