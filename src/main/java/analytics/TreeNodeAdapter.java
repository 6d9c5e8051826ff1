package analytics;

import javax.annotation.Nullable;

final class TreeNodeAdapter extends
		TreeNode.Traverser<TreeNode<?>, Iterable<? extends TreeNode<?>>, Class<?>> {

	@Override
	Class<?> rawClassOf(final TreeNode<?> node) {
		return node.getRawClass();
	}

	@Override
	Iterable<? extends TreeNode<?>> childrenOf(final TreeNode<?> node) {
		return node.getChildren();
	}

	@Override
	@Nullable
	TreeNode<?> parentOf(final TreeNode<?> node) {
		return node.getParent();
	}

}
