// Stand-in for WorldEdit's SessionManager: one session per owner, made on first use.
package com.sk89q.worldedit.session;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sk89q.worldedit.LocalSession;

public class SessionManager {
	private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

	public LocalSession get(SessionOwner owner) {
		return sessions.computeIfAbsent(owner.getUniqueId(), id -> new LocalSession());
	}
}
