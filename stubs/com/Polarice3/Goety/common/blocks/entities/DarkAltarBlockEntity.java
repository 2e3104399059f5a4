// Stand-in for Goety's DarkAltarBlockEntity: the altar a ritual runs at (only its type is used).
package com.Polarice3.Goety.common.blocks.entities;

public class DarkAltarBlockEntity {
}
