/*
 * Builds the ServersView as a ServersPresenter over the piracy check and the billing flow, in that
 * constructor order, new on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.core.billing.flow.BillingFlow;
import com.brarorio.rusvpn.domain.servers.ServersPresenter;
import com.brarorio.rusvpn.domain.servers.ServersView;
import com.brarorio.rusvpn.policy.piracy.PiracyCheck;

public final class ServersViewFactory {
    public static ServersView provide(StatsModule module, PiracyCheck piracyCheck, BillingFlow billingFlow) {
        return new ServersPresenter(piracyCheck, billingFlow);
    }
}
