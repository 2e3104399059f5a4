// Stand-in for DataFixerUpper's Type: the data-fixer type of a value (never used here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
