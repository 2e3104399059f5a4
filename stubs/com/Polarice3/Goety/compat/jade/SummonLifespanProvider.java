// Stand-in for Goety's SummonLifespanProvider: a Jade provider for owned mobs (only its instance is used).
package com.Polarice3.Goety.compat.jade;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;

public enum SummonLifespanProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
	INSTANCE
}
