/*
 * Dagger Factory that supplies MessageSink as a SinkAdapter. get forwards to the static provide,
 * which builds a new adapter with no arguments on every call, and only the module is stored.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.messaging.MessageSink;
import com.brarorio.rusvpn.messaging.SinkAdapter;
import dagger.internal.Factory;

public final class MessageSinkFactory implements Factory<MessageSink> {
    private final AppModule module;

    public MessageSinkFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MessageSink get() {
        return provide(module);
    }

    public static MessageSinkFactory create(AppModule module) {
        return new MessageSinkFactory(module);
    }

    public static MessageSink provide(AppModule module) {
        return new SinkAdapter();
    }
}
