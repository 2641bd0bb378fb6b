/*
 * A plain value holder filled by NavigationDrawerFragment. Title and icon are fixed at
 * construction, while the counter starts as an empty, hidden string until setCount and
 * setCounterVisibility(true) change it.
 */
package rail.egypt;

/**
 * One row of the navigation drawer: a title, an icon and an optional counter.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private String count = "";
    private boolean isCounterVisible = false;

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    public void setCounterVisibility(boolean isCounterVisible) {
        this.isCounterVisible = isCounterVisible;
    }
}
