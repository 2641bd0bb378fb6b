/*
 * Builds the rows of a train search result list from ResultsItem entries, drawing prices, route
 * ends and favorite state from a DatabaseLayer as each row is shown. getView inflates one of two
 * row layouts by the gravity given to setGravity, caches the row's child views in a ViewHolder
 * stored as the row's tag, then fills them. Train rows get a price pair, a route button that shows
 * a toast, and a favorites star. Rows with no train number text hide those views. The star's click
 * handler adds or removes the row's key string in the database and then refreshes a count through
 * MainActivity.updateCount.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rail.egypt.Database.DatabaseLayer;
import rail.egypt.MainActivity;
import rail.egypt.R;

public class CustomListAdapter extends BaseAdapter {
    /**
     * Compared with Gravity.LEFT to pick the layout and with Gravity.RIGHT to pick the route text
     * language.
     */
    public int gravity = Gravity.LEFT;
    private LayoutInflater layoutInflater;
    private Context contxt;
    /**
     * Labels indexed by a row's working state minus one, so state 1 shows the first entry; loaded
     * once from the WorkingStates array resource.
     */
    private String[] arrWorkingStates;
    /**
     * Queried on every getView call for prices, route ends and favorites, and written to by the
     * star's click handler.
     */
    private DatabaseLayer db;
    private ArrayList<ResultsItem> listData;

    /**
     * Instance fields shared by every row, so getView resets them at the start of each call.
     */
    String routeText;
    String firstPriceText, secondPriceText;

    /**
     * The list is kept by reference, so getCount and getView always read its current contents.
     */
    public CustomListAdapter(Context context, ArrayList<ResultsItem> listData, DatabaseLayer db) {
        try {
            this.contxt = context;
            this.arrWorkingStates = contxt.getResources().getStringArray(R.array.WorkingStates);
            this.db = db;
            this.listData = listData;
            this.layoutInflater = LayoutInflater.from(context);
            Typeface.createFromAsset(this.contxt.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
            Typeface.createFromAsset(this.contxt.getApplicationContext().getAssets(), "Roboto-Bold.ttf");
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
        // The position doubles as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        ResultsItem item;
        ImageView arrowView;
        try {

            String currency = contxt.getString(R.string.currency);
            // The reset matters because secondPriceText is put in front of the estimated price
            // below. Without it, a row bound after a type "5" row would show "420.00" before its
            // estimate.
            firstPriceText = "--:--";
            secondPriceText = "";
            routeText = "";

            // The layout is chosen only when a row is inflated. A recycled row keeps the layout it
            // was created with even if gravity changes later.
            if (v == null) {
                if(gravity == Gravity.LEFT) {
                    v = layoutInflater.inflate(R.layout.list_row_layout, null);
                }else{
                    v = layoutInflater.inflate(R.layout.list_row_layout_ar, null);
                }
                holder = new ViewHolder();

                holder.trainNumberView = (TextView) v.findViewById(R.id.trainNumber);
                holder.routeView = (TextView) v.findViewById(R.id.route);
                holder.routeImageView = (ImageView) v.findViewById(R.id.btnRouteDetails);
                holder.minutesView = (TextView) v.findViewById(R.id.minutes);

                holder.minutesHintView = (TextView) v.findViewById(R.id.minutesHint);

                holder.departView = (TextView) v.findViewById(R.id.depart);
                holder.arriveView = (TextView) v.findViewById(R.id.arrive);
                holder.favoriteImageView = (ImageView) v.findViewById(R.id.item_favorite);
                holder.availabilityImageView = (ImageView) v.findViewById(R.id.availability);
                holder.workingStateView = (TextView) v.findViewById(R.id.workingState);
                holder.first_priceView = (TextView) v.findViewById(R.id.first_price);
                holder.second_priceView = (TextView) v.findViewById(R.id.second_price);
                holder.routeEndsButton = (ImageButton) v.findViewById(R.id.btnRouteEnds);
                holder.routeEndsButton.setFocusable(false);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            arrowView = v.findViewById(R.id.arrow);

            item = listData.get(position);

            Integer stationsCount = item.getStationsCount();

            // A null train number text marks a row without a train. Only the minutes and time
            // texts and the colors are filled for it, and the train-specific views are hidden in
            // the else branch.
            if (item.getTrainNumberText() != null) {

                holder.routeEndsButton.setVisibility(View.VISIBLE);
                holder.trainNumberView.setText(item.getTrainNumberText() + " - " + item.getTrolleyTypeText());

                // The pattern always prints at least two decimals and at most four: 6.5 prints
                // 6.50 and 6.125 prints 6.125.
                DecimalFormat df = new DecimalFormat("0.00##");

                // Stored prices for this train between the two stations are tried first.
                // try_get_prices is asked only when that list is empty. Index 0 fills the first
                // price view and index 1 the second.
                ArrayList<Float> lstPrices = db.get_prices(item.getTrainNo().toString(), item.getStationFrom(), item.getStationTo());

                if (lstPrices.size() == 0) {
                    lstPrices = db.try_get_prices(item.getTrainNo().toString(), item.getStationFrom(), item.getStationTo());
                }

                if (lstPrices.size() > 0) {
                    holder.first_priceView.setText(df.format(lstPrices.get(0)) + " " + currency);
                    holder.second_priceView.setText(df.format(lstPrices.get(1)) + " " + currency);
                } else {
                    // With no stored price, the fare is estimated at 2.6 per hour of travel, using
                    // only the hour and minute of the depart and arrive times. Example: 10:15 to
                    // 12:45 gives minutesDouble (60-15+45)/60 = 1.5 and a price of (12-10-1)+1.5 =
                    // 2.5 hours. Times 260 that is 650, rounded and divided by 100 it is 6.50.
                    Calendar calendar_from = Calendar.getInstance();
                    Calendar calendar_to = Calendar.getInstance();

                    calendar_from.setTime(item.getDepartTime());
                    calendar_to.setTime(item.getArriveTime());

                    int departHour = calendar_from.get(Calendar.HOUR_OF_DAY);
                    int arriveHour = calendar_to.get(Calendar.HOUR_OF_DAY);

                    int departMinutes = calendar_from.get(Calendar.MINUTE);
                    int arriveMinutes = calendar_to.get(Calendar.MINUTE);

                    // An arrival hour earlier than the departure hour is taken as the next day.
                    // Example: 23:30 to 00:20 makes arriveHour 24 and the price (24-23-1)+50/60 ≈
                    // 0.833 hours. That scales to 216.67, rounds to 217 and shows as 2.17.
                    if (arriveHour < departHour) {
                        arriveHour += 24;
                    }

                    // Counts the rest of the departure hour plus the minutes into the arrival
                    // hour. The whole hours in between are added in the else branch below.
                    double minutesDouble = 1.0 * (60 - departMinutes + arriveMinutes) / 60;
                    double price;

                    // Within a single hour only the minute difference counts. For 10:15 to 10:45
                    // minutesDouble would give 1.5 instead of 0.5.
                    if (departHour == arriveHour) {
                        price = 1.0 * (arriveMinutes - departMinutes) / 60;
                    } else {
                        price = (arriveHour - departHour - 1) + minutesDouble;
                    }

                    // Scaling by 100 before Math.round and dividing by 100 after rounds the price
                    // to two decimals.
                    price = price * 2.6 * 100.0;

                    price = Math.round(price);

                    price /= 100;

                    String result = df.format(price);

                    // The first view shows the "around" label and the second shows the estimate,
                    // so the estimate appears once.
                    holder.first_priceView.setText(R.string.around);
                    holder.second_priceView.setText(secondPriceText + result + " " + currency);
                }

                // Rows of trolley type ID "5" get fixed prices of 600.00 and 420.00 unless either
                // end is station ID 3. These overwrite both the stored and the estimated prices
                // set above.
                if (item.getTrolleyTypeID().equals("5")) {
                    if ((item.getStationTo() != 3) && (item.getStationFrom() != 3)) {
                        firstPriceText = "600.00";
                        secondPriceText = "420.00";
                        holder.first_priceView.setText(firstPriceText + " " + currency);
                        holder.second_priceView.setText(secondPriceText + " " + currency);
                    }
                }


                String routeTxt;
                // The comma-separated string is split and the fields at index 1 and 2 are used as
                // the station names the train comes from and ends at.
                String stationsAndID = db.getStationsAndTrainID(item.getTrainNo());
                String[] stationAndID_arr = stationsAndID.split(",");
                String stnFrom = stationAndID_arr[1];
                String stnTo = stationAndID_arr[2];

                String final_txt;

                // The route text language follows Gravity.RIGHT, while the layout above follows
                // Gravity.LEFT. Only these two values keep the two in step.
                if (gravity == Gravity.RIGHT) {
                    routeText = "المسار" + " (" + item.getStationsCount() + " محطات)";

                    routeTxt = item.getTrainNumberText() + " " + "قادم من" + " " + stnFrom;
                    routeTxt = routeTxt + " " + "وينتهي عند" + " " + stnTo;
                } else {
                    routeText = "Route (" + item.getStationsCount() + " stations)";
                    routeTxt = item.getTrainNumberText() + " " + "comes from" + " " + stnFrom;
                    routeTxt = routeTxt + " " + "and ends at" + " " + stnTo;

                }
                // routeTxt is assigned more than once, so the anonymous listener cannot capture
                // it. final_txt is assigned once and can be captured.
                final_txt = routeTxt;
                holder.routeView.setText(routeText);
                // The listener is replaced on every bind, so a recycled row's button toasts the
                // route of its current train.
                holder.routeEndsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(contxt, final_txt, Toast.LENGTH_LONG).show();

                    }
                });

                // These are set back to VISIBLE because the else branch may have hidden them when
                // this recycled row showed a row without a train.
                arrowView.setVisibility(View.VISIBLE);

                holder.favoriteImageView.setVisibility(View.VISIBLE);
                holder.availabilityImageView.setVisibility(View.VISIBLE);
                holder.first_priceView.setVisibility(View.VISIBLE);
                holder.second_priceView.setVisibility(View.VISIBLE);
                holder.trainNumberView.setVisibility(View.VISIBLE);
                holder.routeView.setVisibility(View.VISIBLE);
                holder.routeImageView.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE rather than GONE keeps the space these views take in the layout.
                holder.routeEndsButton.setVisibility(View.INVISIBLE);
                holder.favoriteImageView.setVisibility(View.INVISIBLE);
                holder.availabilityImageView.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                holder.first_priceView.setVisibility(View.INVISIBLE);
                holder.second_priceView.setVisibility(View.INVISIBLE);
                holder.trainNumberView.setVisibility(View.INVISIBLE);
                holder.routeView.setVisibility(View.INVISIBLE);
                holder.routeImageView.setVisibility(View.INVISIBLE);
            }

            holder.minutesView.setText(item.getMinutesText());
            holder.departView.setText(item.getLeftText());
            holder.arriveView.setText(item.getRightText());

            // A train ID of 0 gets an empty working state. Otherwise the working state is read as
            // 1-based, so state 1 shows the first WorkingStates label.
            if (item.getTrainID() == 0) {
                holder.workingStateView.setText("");
            } else {
                holder.workingStateView.setText(this.arrWorkingStates[item.getWorkingState() - 1]);
            }

            // Available rows get the green marker, the resource depart and arrive colors and a
            // visible minutes hint. Other rows get red, gray text and a hidden hint. Both branches
            // set all four, so a recycled row never keeps the previous item's colors.
            if (item.getAvailability()) {
                holder.availabilityImageView.setBackgroundColor(contxt.getResources().getColor(R.color.agreen));
                holder.departView.setTextColor(contxt.getResources().getColor(R.color.departColor));
                holder.arriveView.setTextColor(contxt.getResources().getColor(R.color.arriveColor));
                holder.minutesHintView.setVisibility(View.VISIBLE);
            } else {
                holder.departView.setTextColor(Color.DKGRAY);
                holder.arriveView.setTextColor(Color.GRAY);
                holder.availabilityImageView.setBackgroundColor(contxt.getResources().getColor(R.color.ared));
                holder.minutesHintView.setVisibility(View.INVISIBLE);
            }

            // Locale.US keeps the key's date digits and format the same whatever the device
            // locale.
            DateFormat dd = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

            // The favorites key joins train number, trolley type, depart and arrive times, train
            // ID, both station IDs and the second train number text with " & ". The lookup, insert
            // and delete below all take this same string.
            final String trainDetails = item.getTrainNo() + " & " + item.getTrolleyTypeID() + " & " + dd.format(item.getDepartTime()) + " & " + dd.format(item.getArriveTime()) +
                    " & " + item.getTrainID() + " & " + item.getStationFrom() + " & " + item.getStationTo() + " & " + item.getTrainNumberText2();

            // Declared final so the click handler can use it.
            final ImageView imgFavorite = (ImageView) v.findViewById(R.id.item_favorite);

            // An outline star means the key has no favorites entry and a filled star means it has
            // one.
            if (db.getFavoritesCountCondition(trainDetails) == 0) {
                imgFavorite.setBackgroundResource(R.drawable.ic_star_outline_grey600_24dp);
            } else {
                imgFavorite.setBackgroundResource(R.drawable.ic_grade_grey600_24dp);
            }
            imgFavorite.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The check is repeated at click time, so the toggle follows the database
                    // rather than the icon drawn at bind time. On add, any entry for the key is
                    // deleted before it is inserted.
                    if (db.getFavoritesCountCondition(trainDetails) == 0) {
                        imgFavorite.setBackgroundResource(R.drawable.ic_grade_grey600_24dp);
                        db.DeleteFromFavorite(trainDetails);
                        db.AddToFavorite(trainDetails);
                        updateFavoritesCount();
                        Toast.makeText(contxt, contxt.getResources().getText(R.string.trainAdded), Toast.LENGTH_SHORT).show();
                    } else {
                        imgFavorite.setBackgroundResource(R.drawable.ic_star_outline_grey600_24dp);
                        db.DeleteFromFavorite(trainDetails);
                        updateFavoritesCount();
                        Toast.makeText(contxt, contxt.getResources().getText(R.string.trainRemoved), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Called after each add or remove, so the count passed to MainActivity.updateCount follows the
     * database total.
     */
    private void updateFavoritesCount() {
        MainActivity.updateCount(4, db.getFavoritesCount(), this.contxt);
    }

    /**
     * Rows already inflated keep their layout. The route text language follows the new value from
     * the next getView call.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Caches one row's child views so they are looked up once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        TextView departView;
        TextView workingStateView;
        TextView arriveView;
        TextView minutesView;
        TextView minutesHintView;
        TextView trainNumberView;
        TextView first_priceView;
        TextView second_priceView;
        TextView routeView;
        ImageView favoriteImageView;
        ImageView availabilityImageView;
        ImageView routeImageView;
        ImageButton routeEndsButton;
    }
}
