/*
 * Fills each row from its AppItem and listens to every row's toggle itself. A click writes the
 * toggle's new state to the item and to the preference keyed by its package name, the key
 * MyService reads.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import ralrovex.applock.R;

/**
 * Home's rows: the app's icon and name, and a lock toggle that stores "<package name>".
 */
public class AppListAdapter extends ArrayAdapter<AppItem> implements View.OnClickListener {

    private final int resource;
    private final AppPreferences prefs;

    public AppListAdapter(Context context, int resource, ArrayList<AppItem> apps) {
        super(context, resource, apps);
        this.resource = resource;
        prefs = new AppPreferences(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field, the tag included, is set again for the item now shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        AppItem appItem = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(appItem.getIcon());
        ((TextView) convertView.findViewById(R.id.app_name)).setText(appItem.getName());
        ToggleButton lockToggle = convertView.findViewById(R.id.app_lock);
        // The tag carries the row's item to onClick, which receives only the view.
        lockToggle.setTag(appItem);
        lockToggle.setChecked(appItem.isLocked());
        lockToggle.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        AppItem appItem = (AppItem) v.getTag();
        // The toggle has already flipped when the listener runs, so isChecked is the new state.
        appItem.setLocked(((ToggleButton) v).isChecked());
        prefs.putBoolean(appItem.getPackageName(), appItem.isLocked());
    }
}
