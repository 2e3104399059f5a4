// Stand-in for Goety's BlackguardSpell: a summon spell (only its type is used).
package com.Polarice3.Goety.common.magic.spells.necromancy;

import com.Polarice3.Goety.common.magic.SummonSpell;

public abstract class BlackguardSpell extends SummonSpell {
}
