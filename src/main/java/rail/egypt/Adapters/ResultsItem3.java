/*
 * Holds one route stop for display: three strings for the headline and the left and right text,
 * the stop's depart and arrive Dates, and the two flags startCity and colorIt. It has no logic;
 * each setter stores the given value or reference as is, so a Date passed in stays shared with the
 * caller, and later changes to it show through the getter.
 */
package rail.egypt.Adapters;

import java.util.Date;

/**
 * One stop of a train's route: the station, its times and how they are shown.
 */
public class ResultsItem3 {

    private String headline;
    private String leftText;
    private String rightText;
    private Date departTime;
    private Date arriveTime;
    private boolean startCity;
    private boolean colorIt;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public Date getDepartTime() {
        return departTime;
    }

    public void setDepartTime(Date departTime) {
        this.departTime = departTime;
    }

    public Date getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(Date arriveTime) {
        this.arriveTime = arriveTime;
    }

    public boolean getStartCity() {
        return startCity;
    }

    public void setStartCity(boolean startCity) {
        this.startCity = startCity;
    }

    public boolean getColorIt() {
        return colorIt;
    }

    public void setColorIt(boolean colorIt) {
        this.colorIt = colorIt;
    }
}
