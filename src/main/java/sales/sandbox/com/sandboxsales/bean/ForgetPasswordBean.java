/*
 * Declares no fields or methods; it is an empty Serializable type.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class ForgetPasswordBean implements Serializable {
}
