/*
 * Carries the values of one result row between the database layer and the list adapters as a
 * mutable bean. Every field starts at Java's default (null, false or 0) and is filled through its
 * setter, and each getter returns exactly what was stored, with Dates kept as the same objects
 * rather than copies. compareTo lets a list of rows be sorted with Collections.sort, so a results
 * list can show the earliest departure first.
 */
package rail.egypt.Adapters;

import java.util.Date;

/**
 * One train search result row, or a fare row (CustomListAdapter3). Its natural order is by depart
 * time.
 */
public class ResultsItem implements Comparable<ResultsItem> {

    private String trainNumberText;
    private String trainNumberText2;
    private String trolleyTypeText;
    private String leftText;
    private String rightText;
    private String minutesText;
    private boolean availability;
    private int trainID;
    private String trainNo;
    /**
     * The sort key of compareTo: every item in a list that gets sorted needs it set, because a
     * null here on either side of a comparison throws a NullPointerException.
     */
    private Date departTime;
    private Date arriveTime;
    private String trolleyType;
    private String trolleyTypeID;
    private int stationFrom;
    private int stationTo;
    private int workingState;
    private int stationsCount;

    /**
     * Returns a negative number when this train departs first, so a 07:00 departure sorts before a
     * 14:00 one. Two rows with the same depart time compare as 0 while still being different
     * objects under equals, so a stable sort such as Collections.sort keeps them in their original
     * order, while a sorted set would keep only one of them. Arrive time and train number play no
     * part in the order.
     */
    @Override
    public int compareTo(ResultsItem other) {
        return departTime.compareTo(other.departTime);
    }

    public String getTrainNumberText() {
        return trainNumberText;
    }

    public void setTrainNumberText(String trainNumberText) {
        this.trainNumberText = trainNumberText;
    }

    public String getTrainNumberText2() {
        return trainNumberText2;
    }

    public void setTrainNumberText2(String trainNumberText2) {
        this.trainNumberText2 = trainNumberText2;
    }

    public String getTrolleyTypeText() {
        return trolleyTypeText;
    }

    public void setTrolleyTypeText(String trolleyTypeText) {
        this.trolleyTypeText = trolleyTypeText;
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

    public String getMinutesText() {
        return minutesText;
    }

    public void setMinutesText(String minutesText) {
        this.minutesText = minutesText;
    }

    public boolean getAvailability() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public int getTrainID() {
        return trainID;
    }

    public void setTrainID(int trainID) {
        this.trainID = trainID;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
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

    public String getTrolleyType() {
        return trolleyType;
    }

    public void setTrolleyType(String trolleyType) {
        this.trolleyType = trolleyType;
    }

    public String getTrolleyTypeID() {
        return trolleyTypeID;
    }

    public void setTrolleyTypeID(String trolleyTypeID) {
        this.trolleyTypeID = trolleyTypeID;
    }

    public int getStationFrom() {
        return stationFrom;
    }

    public void setStationFrom(int stationFrom) {
        this.stationFrom = stationFrom;
    }

    public int getStationTo() {
        return stationTo;
    }

    public void setStationTo(int stationTo) {
        this.stationTo = stationTo;
    }

    public int getWorkingState() {
        return workingState;
    }

    public void setWorkingState(int workingState) {
        this.workingState = workingState;
    }

    public int getStationsCount() {
        return stationsCount;
    }

    public void setStationsCount(int stationsCount) {
        this.stationsCount = stationsCount;
    }
}
