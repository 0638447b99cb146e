/*
 * Callback through which the boot manager asks the receiver to schedule its workers.
 */
package com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver;

public interface BootTasks {
    void scheduleWorkers();
}
