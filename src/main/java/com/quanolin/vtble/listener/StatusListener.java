/*
 * Callback pair that reports either readiness or a failure with an error message.
 */
package com.quanolin.vtble.listener;

public interface StatusListener {
    void onReady();

    void onFailure(String errMsg);
}
