/*
 * Millisecond lengths of common time units, shared as interface constants.
 */
package sales.sandbox.com.sandboxsales.common;

public interface Clock {

    long ONE_MINUTE_MS  = 60000L;
    long ONE_HOUR_MS    = 3600000L;
    long ONE_DAY_MS     = 86400000;
    long ONE_SECOND_MS  = 1000L;

}
