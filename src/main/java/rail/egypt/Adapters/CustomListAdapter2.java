/*
 * Shows route stops from ResultsItem3 entries, one row each, with a headline, two time texts and a
 * place marker. getView inflates one of two layouts by gravity and caches the four child views in
 * a ViewHolder stored as the row's tag. It then fills them on every bind, hiding the marker for
 * rows with a null headline.
 */
package rail.egypt.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rail.egypt.R;

public class CustomListAdapter2 extends BaseAdapter {
    public int gravity = Gravity.LEFT;
    private LayoutInflater layoutInflater;
    private Context contxt;
    private ArrayList<ResultsItem3> listData;

    /**
     * The list is kept by reference, so getCount and getView read it as it is when they are
     * called.
     */
    public CustomListAdapter2(Context context, ArrayList<ResultsItem3> listData) {
        try {
            this.contxt = context;
            this.listData = listData;
            this.layoutInflater = LayoutInflater.from(context);
            Typeface.createFromAsset(this.contxt.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
            Typeface.createFromAsset(this.contxt.getApplicationContext().getAssets(), "Roboto-Bold.ttf");

        }catch(Exception e){}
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
        View v = convertView;
        try {


            ViewHolder holder;

            // Gravity.LEFT inflates the left-to-right layout and any other value inflates the _ar
            // one. The layout is fixed once a row is inflated.
            if (v == null) {
                if (gravity == Gravity.LEFT) {

                    v = layoutInflater.inflate(R.layout.list_row_layout3, null);

                } else {

                    v = layoutInflater.inflate(R.layout.list_row_layout3_ar, null);
                }
                holder = new ViewHolder();

                holder.headlineView = (TextView) v.findViewById(R.id.station);
                holder.departTimeView = (TextView) v.findViewById(R.id.timeToLeave);
                holder.arriveTimeView = (TextView) v.findViewById(R.id.details);
                holder.LocationView = (ImageView) v.findViewById(R.id.path);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // All three texts are set on every bind, so a recycled row never shows the previous
            // item's text.
            ResultsItem3 item = listData.get(position);
            holder.headlineView.setText(item.getHeadline());
            holder.departTimeView.setText(item.getLeftText());
            holder.arriveTimeView.setText(item.getRightText());

            // A null headline clears the background with resource 0 and hides the marker, so a
            // recycled row drops the icon it had for another item.
            if (item.getHeadline() == null) {
                holder.LocationView.setBackgroundResource(0);
                holder.LocationView.setVisibility(View.INVISIBLE);
            } else {
                holder.LocationView.setVisibility(View.VISIBLE);
                // The start city gets its own place icon and every other headline gets the plain
                // one.
                if (item.getStartCity()) {
                    holder.LocationView.setBackgroundResource(R.drawable.ic_place_start);
                } else {
                    holder.LocationView.setBackgroundResource(R.drawable.ic_place);
                }
            }

            // Both branches set a color, so a row reused from a highlighted item goes back to
            // black.
            if (item.getColorIt()) {
                holder.arriveTimeView.setTextColor(contxt.getResources().getColor(R.color.Redo));
            } else {
                holder.arriveTimeView.setTextColor(Color.BLACK);
            }
        }catch(Exception e){}
        return v;
    }

    /**
     * Only rows inflated after this call use the new layout.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Stored as the row's tag when the row is inflated and read back when the row is recycled.
     */
    static class ViewHolder {
        TextView headlineView;
        TextView departTimeView;
        TextView arriveTimeView;
        ImageView LocationView;
    }
}
