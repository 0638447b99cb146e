/*
 * Dagger Factory for the ActivityNavigator. get delegates to the static provide, which constructs
 * a new navigator on every call, so repeated get calls never return the same object.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.navigation.ActivityNavigator;
import dagger.internal.Factory;

public final class ActivityNavigatorFactory implements Factory<ActivityNavigator> {
    private final NavigationModule module;

    public ActivityNavigatorFactory(NavigationModule module) {
        this.module = module;
    }

    @Override
    public ActivityNavigator get() {
        return provide(module);
    }

    public static ActivityNavigatorFactory create(NavigationModule module) {
        return new ActivityNavigatorFactory(module);
    }

    public static ActivityNavigator provide(NavigationModule module) {
        return new ActivityNavigator();
    }
}
