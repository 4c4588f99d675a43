/*
 * Turns an ObjData array into list rows built from the alignment_stars layout. Each row shows the
 * entry's name in one text view, and its altname and constellation in a second. getView reads
 * entries straight from the stored array by position.
 */
package com.zalnoza.nexusconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StarArrayAdapter extends ArrayAdapter<ObjData> {
    private final Context context;
    private final ObjData[] values;

    public StarArrayAdapter(Context context, ObjData[] values) {
        super(context, R.layout.alignment_stars, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row its layout parameters and leaves
        // attaching it to the list.
        View rowView = inflater.inflate(R.layout.alignment_stars, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.listStar);
        TextView textViewInfo = (TextView) rowView.findViewById(R.id.listInfo);
        textView.setText(values[position].name);
        // For altname "A" and constellation "B" the info text is " : A, B"; a null field appears
        // as "null".
        String info = " : " + values[position].altname;
        info += ", " + values[position].constellation;

        textViewInfo.setText(info);

        return rowView;
    }
}
