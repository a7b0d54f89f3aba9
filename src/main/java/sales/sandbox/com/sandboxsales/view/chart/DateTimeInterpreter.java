/*
 * Converts dates, hours and weekday numbers into the chart's display labels.
 */
package sales.sandbox.com.sandboxsales.view.chart;

import java.util.Calendar;

public interface DateTimeInterpreter {


    String interpretDate(Calendar date);


    String interpretTime(int hour);

    String interpretWeek(int week);
}
