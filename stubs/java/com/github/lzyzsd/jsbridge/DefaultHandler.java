// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this project.
package com.github.lzyzsd.jsbridge;

/**
 * Takes page calls that name no registered handler and answers with the data it got, so a page
 * waiting for a reply goes on.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
