/*
 * Declares three no-argument callbacks, reset, clear and resume, which implementers supply.
 */
package sales.sandbox.com.sandboxsales.view;

public interface RestFilterListener {
    void reset();
    void clear();
    void resume();
}
