/*
 * Presenter contract over a RestoreView: request a reset for an email, then react to submit
 * success or to closing.
 */
package com.brarorio.rusvpn.recovery.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.restore.view.RestoreView;

public interface RecoveryPresenter extends Presenter<RestoreView> {

    void requestReset(String email);
    void onSubmitSuccess();
    void onClose();
}
