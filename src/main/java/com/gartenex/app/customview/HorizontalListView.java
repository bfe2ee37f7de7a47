/*
 * Scrolling is tracked in three numbers: currentScrollX is where the children are now, nextScrollX
 * is where the next onLayout moves them, and maxScrollX is the end, unlimited until the last item
 * is laid out. Every movement, whether a drag, a fling or a data change, ends in a layout pass.
 * That pass removes children that have left the screen, adds new ones at either side and places
 * them from displayOffset. Removed views wait in per-type queues for the adapter to reuse, and
 * edge glows are drawn over the children.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 横向列表（详情页的点赞头像条）
 * Lays the adapter's views out left to right from firstPosition, recycling the ones scrolled off.
 * Touches go through gestureDetector (HorizontalListViewGestureListener); a fling runs on a Scroller
 * and relayouts through HorizontalListViewRunnable until it ends.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}
	}

	ListAdapter adapter;
	OnClickListener clickListener;
	/**
	 * When set, the next onLayout discards all children and rebuilds them at the current scroll
	 * position.
	 */
	boolean dataChanged = false;
	/** Cleared whenever the data changes or the adapter is replaced. */
	boolean dataStateNotified = false;
	/** Adapter position of the leftmost child. */
	int firstPosition;
	GestureDetector gestureDetector;
	/** Scroll position the next layout moves to. */
	int nextScrollX;
	/** Set when a touch stopped a fling, so that touch neither clicks nor long-clicks. */
	boolean touchBlocked = false;

	/**
	 * Scroll position the children were laid out at in the last onLayout.
	 */
	private int currentScrollX;
	/**
	 * Adapter position of the rightmost child; -1 while no child has been added.
	 */
	private int lastPosition;
	/**
	 * x at which positionChildren places the first child, so it is usually zero or negative.
	 */
	private int displayOffset;
	/**
	 * Largest allowed scroll position; Integer.MAX_VALUE until fillList reaches the adapter's last
	 * item.
	 */
	private int maxScrollX;
	/**
	 * Kept from onMeasure so obtainView can measure each child against this view's height.
	 */
	private int heightMeasureSpec;
	/**
	 * Child highlighted by the last onDown; cleared on up, on cancel or on the next down.
	 */
	private View pressedChild;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private final Scroller scroller;
	private final EdgeEffect leftEdge;
	private final EdgeEffect rightEdge;
	/**
	 * One queue per adapter view type, indexed by getItemViewType.
	 */
	private final List<Queue<View>> recycledViews = new ArrayList<Queue<View>>();
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
	/**
	 * Posted from onLayout while the scroller is still running, so a fling advances pass after
	 * pass.
	 */
	private final Runnable layoutRunnable = new HorizontalListViewRunnable(this);
	/**
	 * Reused by getChildIndexAt so a touch does not allocate a new Rect.
	 */
	private final Rect hitRect = new Rect();

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		leftEdge = new EdgeEffect(context);
		rightEdge = new EdgeEffect(context);
		gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
		setOnTouchListener(new HorizontalListViewTouchListener(this));
		setWillNotDraw(false);
		initView();
	}

	private void initView() {
		firstPosition = 0;
		lastPosition = -1;
		displayOffset = 0;
		currentScrollX = 0;
		nextScrollX = 0;
		// With no known end, nothing limits scrolling to the right until the last item is
		// measured.
		maxScrollX = Integer.MAX_VALUE;
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
	}

	/**
	 * Goes back to the first item with no children and asks for a fresh layout; the adapter and
	 * the recycled views are kept.
	 */
	void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first keeps the old adapter from notifying this view after the switch.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// Recycled views from the old adapter are dropped, since their types may not match the new
		// adapter.
		recycledViews.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			// One queue is made per view type. A null adapter leaves no queues, so recycle and
			// recycledView do nothing.
			for (int i = 0; i < adapter.getViewTypeCount(); i++) {
				recycledViews.add(new LinkedList<View>());
			}
		}
		dataStateNotified = false;
		reset();
	}

	@Override
	public View getSelectedView() {
		// The strip has no selection.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// AdapterView refuses click listeners; a tap outside any item reaches this one instead.
		clickListener = listener;
	}

	void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
		scrollState = state;
	}

	/**
	 * Stops or allows a parent from taking over the gesture; onTouchEvent releases it on up or
	 * cancel.
	 */
	void setParentInterceptDisallowed(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/**
	 * Index of the child under (x, y), or -1 when there is none.
	 */
	int getChildIndexAt(int x, int y) {
		// Children are checked left to right, and their hit rects use the same coordinates as the
		// event's x and y.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	void clearPressedState() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			refreshDrawableState();
			pressedChild = null;
		}
	}

	boolean onDown(MotionEvent e) {
		// Read before forceFinished, because afterwards the scroller would always report finished.
		touchBlocked = !scroller.isFinished();
		scroller.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		clearPressedState();
		if (!touchBlocked) {
			int index = getChildIndexAt((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				pressedChild = getChildAt(index);
				pressedChild.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Starts from the pending position and stays between 0 and maxScrollX. The velocity is
		// negated because a leftward swipe moves toward higher positions: velocityX -1200 gives a
		// scroller velocity of 1200.
		scroller.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		// The layout pass reads the scroller and posts itself again until the fling ends.
		requestLayout();
		return true;
	}

	/**
	 * Pulls the edge glow when a drag goes past either end.
	 */
	void onScrolledBy(int distance) {
		// Compares where the drag would land with the limits; inside them nothing happens.
		// Example: at currentScrollX 0, a distance of -30 on a 300-wide view pulls the left glow
		// by 0.1.
		int position = currentScrollX + distance;
		if (position < 0) {
			leftEdge.onPull((float) Math.abs(distance) / getWidth());
			rightEdge.onRelease();
		} else if (position > maxScrollX) {
			rightEdge.onPull((float) Math.abs(distance) / getWidth());
			leftEdge.onRelease();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A fling that is still running keeps its FLING state after the finger lifts.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (scroller.isFinished()) {
				setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
			setParentInterceptDisallowed(false);
			leftEdge.onRelease();
			rightEdge.onRelease();
			clearPressedState();
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the height spec is kept; this view's own size comes from super's default measuring.
		this.heightMeasureSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Without an adapter nothing is laid out.
		if (adapter == null) {
			return;
		}
		invalidate();
		if (dataChanged) {
			// Rebuild the children from the new data but keep the scroll position.
			int oldScrollX = currentScrollX;
			// initView sets nextScrollX to 0, so the old position is saved first and restored
			// afterwards.
			initView();
			removeAllViewsInLayout();
			nextScrollX = oldScrollX;
			dataChanged = false;
		}
		// While a fling runs, its current position replaces any pending scroll.
		if (scroller.computeScrollOffset()) {
			nextScrollX = scroller.getCurrX();
		}
		// Clamped to 0 through maxScrollX; reaching either end also stops the fling.
		if (nextScrollX < 0) {
			nextScrollX = 0;
			scroller.forceFinished(true);
		} else if (nextScrollX > maxScrollX) {
			nextScrollX = maxScrollX;
			scroller.forceFinished(true);
		}
		// How far the children move in this pass. Example: scrolling from 100 to 140 gives dx -40,
		// which shifts everything 40 pixels left.
		int dx = currentScrollX - nextScrollX;
		// Removal runs before filling, so the removed views are already in the queues when new
		// items ask for them.
		removeNonVisibleChildren(dx);
		fillList(dx);
		positionChildren(dx);
		currentScrollX = nextScrollX;
		if (currentScrollX > maxScrollX) {
			// The end became known in this pass: lay out again inside it.
			nextScrollX = maxScrollX;
			onLayout(changed, left, top, right, bottom);
			return;
		}
		// A running fling schedules the next step; once it has ended, FLING state returns to idle.
		if (!scroller.isFinished()) {
			post(layoutRunnable);
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void removeNonVisibleChildren(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 after the move is off screen.
		while (child != null && child.getRight() + dx <= 0) {
			// displayOffset moves to the next child's left edge, so positionChildren keeps that
			// child where it was.
			displayOffset += child.getMeasuredWidth();
			recycle(firstPosition, child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Trailing children that would start at or right of the view's width are removed, and
		// lastPosition steps back for each one.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycle(lastPosition, child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int rightEdgeX = last != null ? last.getRight() : 0;
		// Adds items on the right while the filled width after the move falls short of the view's
		// width.
		while (rightEdgeX + dx < getWidth() && lastPosition + 1 < adapter.getCount()) {
			lastPosition++;
			View child = obtainView(lastPosition, -1);
			rightEdgeX += child.getMeasuredWidth();
			if (lastPosition == adapter.getCount() - 1) {
				// With the last item added, the end is the scroll at which its right edge meets
				// the view's right edge, and never less than 0. Example: at scroll 0, items
				// reaching 900 in a 300-wide view give maxScrollX 600.
				maxScrollX = Math.max(currentScrollX + rightEdgeX - getWidth(), 0);
			}
		}
		View first = getChildAt(0);
		int leftEdgeX = first != null ? first.getLeft() : 0;
		// Adds items on the left while a gap would open at x 0 after the move and earlier items
		// exist.
		while (leftEdgeX + dx > 0 && firstPosition > 0) {
			firstPosition--;
			View child = obtainView(firstPosition, 0);
			leftEdgeX -= child.getMeasuredWidth();
			// displayOffset moves left by the new child's width, so the first child starts further
			// left.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private View obtainView(int position, int index) {
		// Hands the adapter a queued view of the same type, or null, to reuse.
		View child = adapter.getView(position, recycledView(position), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A child without layout params gets wrap-content width and match-parent height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends on the right and 0 inserts on the left. true keeps the add from
		// requesting another layout during this one.
		addViewInLayout(child, index, params, true);
		int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
		// A fixed positive width is used exactly, for example 80. A wrap or match width is
		// measured unconstrained, so the child takes its natural width.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void positionChildren(int dx) {
		// Applies this pass's shift, then lays the children edge to edge from that x.
		displayOffset += dx;
		int left = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			// Children sit at the top padding; the bottom padding only affects the height spec.
			child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
			left += width;
		}
	}

	private View recycledView(int position) {
		int type = adapter.getItemViewType(position);
		// A type outside the queue range, such as Adapter.IGNORE_ITEM_VIEW_TYPE, gets no recycled
		// view, and recycle does not keep views of that type.
		return type >= 0 && type < recycledViews.size() ? recycledViews.get(type).poll() : null;
	}

	private void recycle(int position, View child) {
		int type = adapter.getItemViewType(position);
		if (type >= 0 && type < recycledViews.size()) {
			recycledViews.get(type).offer(child);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Glows are drawn after the children so they sit on top of them.
		if (!leftEdge.isFinished()) {
			int restore = canvas.save();
			// The glow draws along a horizontal edge. Rotating 270 degrees and shifting by the
			// content height turns that edge into the left side.
			canvas.rotate(270);
			canvas.translate(-height - getPaddingTop(), 0);
			leftEdge.setSize(height, getWidth());
			// draw returns true while the glow is still animating, so another frame is requested.
			if (leftEdge.draw(canvas)) {
				invalidate();
			}
			canvas.restoreToCount(restore);
		}
		if (!rightEdge.isFinished()) {
			int restore = canvas.save();
			// Rotating 90 degrees and shifting by the width puts the glow along the right side.
			canvas.rotate(90);
			canvas.translate(getPaddingTop(), -getWidth());
			rightEdge.setSize(height, getWidth());
			if (rightEdge.draw(canvas)) {
				invalidate();
			}
			canvas.restoreToCount(restore);
		}
	}
}
