/*
 * An empty response header type with no fields or methods.
 */
package sales.sandbox.com.sandboxsales.frame.net.responsebean;

public class CommonHeadBean {
}
