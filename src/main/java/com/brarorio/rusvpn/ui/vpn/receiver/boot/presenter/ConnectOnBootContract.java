/*
 * Boot-time presenter contract; ConnectOnBootPresenter needs setReceiver before start, because
 * start calls into the receiver.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter;

import com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver.BootTasks;

public interface ConnectOnBootContract {
    void start();
    void setReceiver(BootTasks receiver);
}
