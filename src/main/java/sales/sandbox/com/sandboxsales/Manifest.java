/*
 * Declares one permission name as a string constant inside a nested class.
 */
package sales.sandbox.com.sandboxsales;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "sales.sandbox.com.sandboxsales.permission.JPUSH_MESSAGE";
  }
}
