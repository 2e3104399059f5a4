// Stand-in for Goety's SpellType: the school a spell belongs to.
package com.Polarice3.Goety.api.magic;

public enum SpellType {
	NETHER
}
