/*
 * A separate block class that behaves exactly like SoulSandstoneBlock.
 */
package net.welnerio.netherstorm.block;

public class CutSoulSandstoneBricksBlock extends SoulSandstoneBlock {
}
