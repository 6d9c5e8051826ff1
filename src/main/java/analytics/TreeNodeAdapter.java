/*
 * Adapts GenericType nodes to Traverser by reading each node's raw class, children and parent
 * directly from the node. parentOf is marked nullable and returns whatever getParent gives.
 */
package analytics;

import javax.annotation.Nullable;

final class TreeNodeAdapter extends
		GenericType.Traverser<GenericType<?>, Iterable<? extends GenericType<?>>, Class<?>> {

	@Override
	Class<?> rawClassOf(final GenericType<?> node) {
		return node.getRawClass();
	}

	@Override
	Iterable<? extends GenericType<?>> childrenOf(final GenericType<?> node) {
		return node.getChildren();
	}

	@Override
	@Nullable
	GenericType<?> parentOf(final GenericType<?> node) {
		return node.getParent();
	}

}
