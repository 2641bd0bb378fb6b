/*
 * Builds navigation drawer rows from NavDrawerItem entries, each with an icon, a title and an
 * optional counter. getView inflates drawer_list_item2 only when no row is handed back for reuse.
 * It then looks up the three child views on every call and fills them from the item at that
 * position.
 */
package rail.egypt.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rail.egypt.NavDrawerItem;
import rail.egypt.R;

public class NavDrawerListAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * The item list is kept by reference, so getCount and getView read its current contents.
     */
    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.drawer_list_item2,null);
        }
        // No view holder is cached, so these three lookups run on every bind, including for
        // recycled rows.
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());

        // The counter text is set only when the item asks for it. Otherwise GONE removes the
        // counter from the layout instead of leaving blank space; a reused row shows it again.
        if(navDrawerItems.get(position).getCounterVisibility()){
            txtCount.setText(navDrawerItems.get(position).getCount());
            txtCount.setVisibility(View.VISIBLE);
        }else{
            txtCount.setVisibility(View.GONE);
        }
        return convertView;
    }
}
