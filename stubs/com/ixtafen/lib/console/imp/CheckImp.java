// Stand-in for the Ixtafen debug console library (com.ixtafen.lib:console; not served here): a
// provider of check-list rows.
package com.ixtafen.lib.console.imp;

import com.ixtafen.lib.console.info.CheckStatus;

import java.util.List;

public interface CheckImp {
    List<CheckStatus> onGetStatus();
}
