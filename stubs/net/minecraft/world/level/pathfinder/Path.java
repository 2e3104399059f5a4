// Stand-in for Minecraft's Path: the nodes from start to target, the index of the next node and
// whether the target can be reached.
package net.minecraft.world.level.pathfinder;

import java.util.List;

public class Path {
	private final List<Node> nodes;
	private final boolean reached;
	private int nextNodeIndex;

	public Path(List<Node> nodes, boolean reached) {
		this.nodes = nodes;
		this.reached = reached;
	}

	public void advance() {
		this.nextNodeIndex++;
	}

	public boolean isDone() {
		return this.nextNodeIndex >= this.nodes.size();
	}

	public int getNodeCount() {
		return this.nodes.size();
	}

	public Node getNode(int index) {
		return this.nodes.get(index);
	}

	public Node getNextNode() {
		return this.nodes.get(this.nextNodeIndex);
	}

	public boolean canReach() {
		return this.reached;
	}
}
