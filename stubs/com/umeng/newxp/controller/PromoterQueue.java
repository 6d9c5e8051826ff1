// Stand-in for the Umeng xp SDK's com.umeng.newxp.controller.PromoterQueue (plain stand-in, not the real SDK).
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

import java.util.List;

/**
 * Hands the promoters out in turn, round and round.
 */
public class PromoterQueue {
	private final List<Promoter> promoters;
	private int next = 0;

	public PromoterQueue(List<Promoter> promoters) {
		this.promoters = promoters;
	}

	/** @return the next promoter with its index, or null when there are none */
	public synchronized Item next() {
		if (promoters == null || promoters.isEmpty()) {
			return null;
		}
		int index = next % promoters.size();
		next = index + 1;
		return new Item(promoters.get(index), index);
	}

	public static class Item {
		public final Promoter promoter;
		public final int index;

		public Item(Promoter promoter, int index) {
			this.promoter = promoter;
			this.index = index;
		}
	}
}
