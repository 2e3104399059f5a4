package net.welnerio.netherstorm.block;

/**
 * Takes all behaviour from NetherPotBlock; only the id and its assets set it apart.
 */
public class NetherPotHeroBlock extends NetherPotBlock {
}
