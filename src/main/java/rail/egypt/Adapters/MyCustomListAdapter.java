/*
 * Shows ResultsItem2 entries as two-text rows, a bold headline over a regular time text, using
 * Roboto fonts loaded from the app's assets. getView inflates a single layout, caches the two
 * TextViews in a ViewHolder tag, and on every bind sets their text, typeface and gravity. Here
 * gravity aligns the text instead of choosing a layout, so a setGravity call reaches recycled rows
 * at their next bind.
 */
package rail.egypt.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rail.egypt.R;

public class MyCustomListAdapter extends BaseAdapter {
    /**
     * Passed straight to TextView.setGravity.
     */
    public int gravity = Gravity.LEFT;
    private LayoutInflater layoutInflater;
    private ArrayList<ResultsItem2> listData;
    /**
     * Created once in the constructor and shared by every row; stays null if asset loading throws.
     */
    private Typeface face;
    private Typeface faceBold;

    public MyCustomListAdapter(Context context, ArrayList<ResultsItem2> listData) {
        this.listData = listData;
        try {
            layoutInflater = LayoutInflater.from(context);
            face = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
            faceBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Bold.ttf");
        }catch (Exception e){}
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_row_layout2, null);
                holder = new ViewHolder();
                holder.headlineView = (TextView) convertView.findViewById(R.id.title2);
                holder.departTimeView = (TextView) convertView.findViewById(R.id.departTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every text, gravity and typeface is set on each bind, so recycled rows carry nothing
            // over from the previous item.
            ResultsItem2 item = listData.get(position);
            holder.headlineView.setText(item.getHeadline());
            holder.departTimeView.setText(item.getLeftText());
            holder.headlineView.setGravity(gravity);
            holder.departTimeView.setGravity(gravity);
            holder.headlineView.setTypeface(faceBold);
            holder.departTimeView.setTypeface(face);
        }catch (Exception e){}
        return convertView;
    }

    /**
     * Takes effect at each row's next bind, since getView reapplies gravity every time.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    static class ViewHolder {
        TextView headlineView;
        TextView departTimeView;
    }
}
