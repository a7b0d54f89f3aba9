/*
 * Lets a host activity learn which BaseFragment is current. Each BaseFragment reports itself from
 * onStart.
 */
package sales.sandbox.com.sandboxsales.frame.activity;

public interface BackHandledInterface {
   void setSelectedFragment(BaseFragment fragment);
}
