// Stand-in for Goety's AbstractWitherNecromancer: a necromancer that casts a servant-summoning spell.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractWitherNecromancer extends Summoned {
	protected AbstractWitherNecromancer(EntityType<? extends AbstractWitherNecromancer> type, Level level) {
		super(type, level);
	}

	/** The necromancer's summoning spell (an inner class: it holds its caster). */
	public class SummonServantSpell {
		/** Summons the necromancer's own servants (not modelled: the stand-in summons none). */
		public void castSpell() {
		}
	}
}
