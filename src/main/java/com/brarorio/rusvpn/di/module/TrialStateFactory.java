/*
 * Supplies TrialState as a TrialManager built over the given ConnectivityRepository, creating a
 * new manager on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.connectivity.ConnectivityRepository;
import com.brarorio.rusvpn.policy.trial.TrialManager;
import com.brarorio.rusvpn.policy.trial.TrialState;

public final class TrialStateFactory {
    public static TrialState provide(ConnectivityModule module, ConnectivityRepository connectivityRepository) {
        return new TrialManager(connectivityRepository);
    }
}
