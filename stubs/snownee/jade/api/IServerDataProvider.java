// Stand-in for Jade's IServerDataProvider: sends server data for what the player looks at.
package snownee.jade.api;

public interface IServerDataProvider<T> {
}
