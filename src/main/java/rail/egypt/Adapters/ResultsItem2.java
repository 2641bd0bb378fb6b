package rail.egypt.Adapters;

/**
 * One train line row: the line's "From - To" headline and its next stations.
 */
public class ResultsItem2 {

    private String headline;
    private String leftText;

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
}
