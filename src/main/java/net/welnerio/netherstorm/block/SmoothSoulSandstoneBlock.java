/*
 * Uncharged soul sandstone, with every setting and override taken through SoulSandstoneBlock's
 * no-argument constructor.
 */
package net.welnerio.netherstorm.block;

public class SmoothSoulSandstoneBlock extends SoulSandstoneBlock {

}
