package sales.sandbox.com.sandboxsales.bean;

/**
 * A preset time range chip. A cycle option counts in months from today (cycleStart..cycleEnd),
 * any other in days from today (startDay..endDay). It has no request key.
 */
public class TimeSelectBean extends FilterTextBean {

    private boolean isCycle;
    private int cycleStart;
    private int cycleEnd;
    private int startDay;
    private int endDay;

    public TimeSelectBean(String name, boolean isCycle, int start, int end) {
        super(name, false, null);
        this.isCycle = isCycle;
        if (isCycle) {
            cycleStart = start;
            cycleEnd = end;
        } else {
            startDay = start;
            endDay = end;
        }
    }

    public boolean isCycle() {
        return isCycle;
    }

    public int getCycleStart() {
        return cycleStart;
    }

    public int getCycleEnd() {
        return cycleEnd;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndDay() {
        return endDay;
    }
}
