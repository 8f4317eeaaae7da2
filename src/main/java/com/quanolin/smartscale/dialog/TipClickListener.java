package com.quanolin.smartscale.dialog;

/**
 * Callbacks for a tip dialog's cancel and confirm buttons, each given a name string.
 */
public interface TipClickListener {
    void onCancel(String name);

    void onConfirm(String name);
}
