// Stand-in for WorldEdit's SessionOwner: who a session belongs to.
package com.sk89q.worldedit.session;

import java.util.UUID;

public interface SessionOwner {
	UUID getUniqueId();
}
