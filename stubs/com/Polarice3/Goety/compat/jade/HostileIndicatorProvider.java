// Stand-in for Goety's HostileIndicatorProvider: a Jade provider for owned mobs (only its instance is used).
package com.Polarice3.Goety.compat.jade;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;

public enum HostileIndicatorProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
	INSTANCE
}
