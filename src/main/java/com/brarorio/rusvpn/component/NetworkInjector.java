/*
 * Injects RepositoryHolder; created from the root without any module argument.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.repository.RepositoryHolder;

public interface NetworkInjector {
    void inject(RepositoryHolder repositoryHolder);
}
