package ad.splash;

/**
 * 记录分数的内容
 */
public class ScoreRecord {

    public int getStars() {
        return stars;
    }

    private int score;
    private int rank;
    private String label;


    private int stars;

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setLabel(String s) {
        label = s;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int s) {
        score = s;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int value) {
        best = value;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int value) {
        rank = value;
    }

    public String getLabel() {
        return label;
    }

    private int best;
}
