package com.gartenex.app.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views found by id in a SparseArray stored as the parent's tag.
 */
@SuppressWarnings("unchecked")
public class ViewCacheUtil {
	public static <T extends View> T findCachedView(View parentView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) parentView
				.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			parentView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = parentView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
