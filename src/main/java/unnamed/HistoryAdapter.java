/*
 * Shows HistoryEntry items in the platform's two-line list row. The app name goes on the first
 * line, and the attempt's date and time on the second.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row a wrong attempt: the app's name, then its date and time.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryEntry> {

    public HistoryAdapter(Context context, ArrayList<HistoryEntry> entries) {
        super(context, android.R.layout.simple_list_item_2, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row already has the two-line layout, so only its text is refreshed.
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HistoryEntry entry = getItem(position);
        Date date = new Date(entry.time);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entry.appName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                DateFormat.getDateFormat(getContext()).format(date) + " "
                        + DateFormat.getTimeFormat(getContext()).format(date));
        return convertView;
    }
}
