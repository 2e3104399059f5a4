// Stand-in for Better Combat's WeaponAttributes: a weapon's attack data (only its category here).
package net.bettercombat.api;

public record WeaponAttributes(String category) {
}
