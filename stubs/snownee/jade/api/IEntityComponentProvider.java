// Stand-in for Jade's IEntityComponentProvider: draws tooltip lines for an entity.
package snownee.jade.api;

public interface IEntityComponentProvider {
}
