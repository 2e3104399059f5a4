// Stand-in for Jade's EntityAccessor: the entity a tooltip is for.
package snownee.jade.api;

public interface EntityAccessor {
}
