package net.welnerio.netherstorm.compat.goety.item;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

/**
 * Spawn egg for a Netherstorm servant: the servant it spawns is owned by the player who used it.
 * Ownership goes through Goety's IOwned, so this class is only loaded with Goety present.
 */
public class NetherstormServantSpawnEggItem extends DeferredSpawnEggItem {
	public NetherstormServantSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
		super(type, backgroundColor, highlightColor, properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// On the client the use only reports success. The spawning and the owner setting happen in
		// the server's call.
		if (!(context.getLevel() instanceof ServerLevel level))
			return InteractionResult.SUCCESS;

		ItemStack stack = context.getItemInHand();
		BlockPos clickedPos = context.getClickedPos();
		Direction face = context.getClickedFace();
		// As with a vanilla egg, the servant appears inside a clicked block it can stand in, and
		// otherwise in front of the clicked face.
		BlockPos spawnPos = level.getBlockState(clickedPos).getCollisionShape(level, clickedPos).isEmpty() ? clickedPos : clickedPos.relative(face);
		Player player = context.getPlayer();
		// The last flag adds extra height only when the spawn was moved onto an upward face, as
		// the vanilla egg does.
		Entity servant = this.getType(stack).spawn(level, stack, player, spawnPos, MobSpawnType.SPAWN_EGG, true, !clickedPos.equals(spawnPos) && face == Direction.UP);
		// PASS leaves the egg in hand when nothing could be spawned.
		if (servant == null)
			return InteractionResult.PASS;

		// An egg used without a player (e.g. by a dispenser) spawns an unowned servant.
		if (player != null && servant instanceof IOwned owned)
			owned.setTrueOwner(player);
		// One egg is used up only once a servant exists. A servant without IOwned still costs an
		// egg but has no owner.
		stack.consume(1, player);
		return InteractionResult.CONSUME;
	}
}
