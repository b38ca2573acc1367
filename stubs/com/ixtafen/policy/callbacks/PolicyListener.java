// Stand-in for the EW policy SDK (com.ixtafen.policy; not served here): the answer to the
// first-start policy dialog.
package com.ixtafen.policy.callbacks;

public interface PolicyListener {
    /** The user left the dialog without agreeing. */
    void onExit();

    /** The user agreed to the privacy policy and terms. */
    void onAccept();
}
