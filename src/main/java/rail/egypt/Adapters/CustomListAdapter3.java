/*
 * Lists price rows from ResultsItem entries, each with three texts: the ClassNumber view shows the
 * left text, OldNew shows the second train number text, and price shows the right text. getView
 * inflates one of two price layouts by gravity, keeps the three TextViews in a ViewHolder stored
 * as the row's tag, and rebinds all three on every call.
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

import rail.egypt.Database.DatabaseLayer;
import rail.egypt.R;

public class CustomListAdapter3 extends BaseAdapter {
    public int gravity = Gravity.LEFT;
    private LayoutInflater layoutInflater;
    private ArrayList<ResultsItem> listData;

    public CustomListAdapter3(Context context, ArrayList<ResultsItem> listData, DatabaseLayer db) {
        try {
            // The list is kept by reference, so changes to it show once the list view redraws.
            this.listData = listData;
            this.layoutInflater = LayoutInflater.from(context);
            Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
            Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Bold.ttf");
        } catch (Exception e) {
        }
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

            // Gravity.LEFT inflates the left-to-right prices layout and any other value inflates
            // the _ar one. The choice stays with the row once inflated.
            if (v == null) {
                if (gravity == Gravity.LEFT) {
                    v = layoutInflater.inflate(R.layout.list_row_layout_prices, null);
                } else {
                    v = layoutInflater.inflate(R.layout.list_row_layout_prices_ar, null);
                }
                holder = new ViewHolder();
                holder.ClassNumberView = (TextView) v.findViewById(R.id.ClassNumber);
                holder.NewOldView = (TextView) v.findViewById(R.id.OldNew);
                holder.PriceView = (TextView) v.findViewById(R.id.price);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Setting every text on each call keeps a recycled row from showing the previous item.
            ResultsItem item = listData.get(position);
            holder.NewOldView.setText(item.getTrainNumberText2());
            holder.ClassNumberView.setText(item.getLeftText());
            holder.PriceView.setText(item.getRightText());
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Only rows inflated after this call use the new layout.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Filled once per inflated row and read back from the tag on reuse.
     */
    static class ViewHolder {
        TextView ClassNumberView;
        TextView NewOldView;
        TextView PriceView;
    }
}
