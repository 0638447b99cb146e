/*
 * Hands out the three HotspotRepository implementations, each call creating a new instance, so
 * callers choose remote, database or in-memory storage.
 */
package com.brarorio.rusvpn.hotspot.repository;

public class HotspotRepositoryFactory {

	public static HotspotRepository createRemoteRepository() {
		return new RemoteHotspotRepository();
	}

	public static HotspotRepository createLocalRepository() {
		return new LocalHotspotRepository();
	}

	public static HotspotRepository createMemoryRepository() {
		return new MemoryHotspotRepository();
	}
}
